/*
 * Tests ViewLyricsActivity, opened with a song name and a position, over three stored songs whose
 * lyrics start with the name and run 200 numbered lines, long enough to scroll. One test covers
 * automatic scrolling, pausing, restarting, returning to the top and text size. The others step
 * with next and back, which wrap around and follow whichever list MainActivity.type names at the
 * moment of each press.
 */
package bralenix.rares.lyricspad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ViewLyricsActivityTest {
    private ActivityController<ViewLyricsActivity> controller;
    private ViewLyricsActivity activity;

    @Before
    public void setUp() {
        Screens.resetMain();
        StringBuilder lyrics = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            lyrics.append("line ").append(i).append('\n');
        }
        MainActivity.musicFiles = Screens.storeSongs(Screens.song("Alpha", "Folk", "Alpha " + lyrics),
                Screens.song("Bravo", "Jazz", "Bravo " + lyrics), Screens.song("Charlie", "Pop", "Charlie " + lyrics));
    }

    @After
    public void tearDown() {
        // Ends the scroll loop, which otherwise holds AsyncTask's serial executor.
        controller.pause().stop();
    }

    private void open(String name, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewLyricsActivity.class)
                .putExtra("musicFile", name).putExtra("position", position);
        controller = Robolectric.buildActivity(ViewLyricsActivity.class, intent).setup();
        activity = controller.get();
        assertShows(name);
    }

    private void assertShows(String name) {
        TextView lyrics = activity.findViewById(R.id.editText2);
        Screens.waitFor(() -> lyrics.getText().toString().startsWith(name + " line 0"));
        assertEquals(name, ((TextView) activity.findViewById(R.id.musicName)).getText().toString());
    }

    private void press(int id, String expected) {
        activity.findViewById(id).performClick();
        assertShows(expected);
    }

    private int imageOf(ImageView button) {
        // Robolectric records which drawable resource an image was created from, so the icons
        // compare by resource id.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readSongScrollsAndControlsWork() throws InterruptedException {
        open("Bravo", 1);
        ScrollView scrollView = activity.findViewById(R.id.scrollView);
        AtomicBoolean scrolledOffMain = new AtomicBoolean();
        // compareAndSet only moves the flag from false, so it becomes true if any scroll change
        // arrives off the main thread and then stays true.
        scrollView.setOnScrollChangeListener((view, x, y, oldX, oldY) ->
                scrolledOffMain.compareAndSet(false, Looper.myLooper() != Looper.getMainLooper()));
        ImageView play = activity.findViewById(R.id.startScrollButton);
        // Scrolling starts as the screen opens, so the button already shows the pause image.
        assertEquals(R.drawable.ic_media_pause_light, imageOf(play));
        Screens.waitFor(() -> scrollView.getScrollY() > 10);

        play.performClick();
        assertEquals(R.drawable.mr_media_play_light, imageOf(play));
        // The first wait and idle let any scroll steps already queued land before the position is
        // read; the next 300 ms must then leave it unchanged.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        int paused = scrollView.getScrollY();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, scrollView.getScrollY());

        play.performClick();
        assertEquals(R.drawable.ic_media_pause_light, imageOf(play));
        Screens.waitFor(() -> scrollView.getScrollY() > paused + 5);

        int before = scrollView.getScrollY();
        // The refresh button sends the view back near the top, below 5 pixels, from wherever it
        // had scrolled to.
        activity.findViewById(R.id.refresPositionButton).performClick();
        Screens.waitFor(() -> scrollView.getScrollY() < before && scrollView.getScrollY() < 5);

        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(33);
        // Progress 33 becomes a text size of 33 sp, converted to pixels with the display metrics.
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 33,
                activity.getResources().getDisplayMetrics());
        assertEquals(expected, ((TextView) activity.findViewById(R.id.editText2)).getTextSize(), 0.01);
        assertFalse(scrolledOffMain.get());
    }

    @Test
    public void nextAndBackWrapThroughAllSongs() {
        open("Charlie", 2);
        // From Charlie at position 2, next wraps to Alpha at 0; back from 0 wraps to Charlie, and
        // back again gives Bravo.
        press(R.id.nextMusicButton, "Alpha");
        press(R.id.backMusicButton, "Charlie");
        press(R.id.backMusicButton, "Bravo");
    }

    @Test
    public void nextAndBackFollowTheActiveList() {
        ArrayList<MusicFile> all = MainActivity.musicFiles;
        MainActivity.searchFile = new ArrayList<>(all.subList(1, 3));
        MainActivity.programsMusic = new ArrayList<>(all.subList(0, 2));
        // The search list is Bravo, Charlie and position 0 is Bravo; back wraps to Charlie at
        // index 1, and next wraps to Bravo at 0.
        MainActivity.type = "search";
        open("Bravo", 0);
        press(R.id.backMusicButton, "Charlie");
        press(R.id.nextMusicButton, "Bravo");

        // Changing type without reopening switches the list to programsMusic (Alpha, Bravo): next
        // from index 0 gives Bravo, next wraps to Alpha, and back wraps to Bravo.
        MainActivity.type = "ProgramsMusic";
        press(R.id.nextMusicButton, "Bravo");
        press(R.id.nextMusicButton, "Alpha");
        press(R.id.backMusicButton, "Bravo");
    }
}
