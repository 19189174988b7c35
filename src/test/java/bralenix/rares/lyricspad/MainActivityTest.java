/*
 * Drives MainActivity under Robolectric with three songs (Alpha Folk, Bravo Jazz, Charlie Pop) and
 * a program "Set" listing Charlie then Alpha, all stored before launch. Loading runs in an
 * AsyncTask, so the tests poll the adapter through Screens.waitFor after any change that reloads.
 * The tests cover row contents, reloading on resume, search and program filtering with the type
 * flag, and the intent each tap or button starts.
 */
package bralenix.rares.lyricspad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // The static lists outlive the previous test's activity, so they are emptied before this
        // one launches.
        Screens.resetMain();
        Screens.storeSongs(Screens.song("Alpha", "Folk", "alpha lyrics"),
                Screens.song("Bravo", "Jazz", "bravo lyrics"), Screens.song("Charlie", "Pop", "charlie lyrics"));
        storeProgram("Set", "Charlie,Alpha,");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.musicListView);
        // Three rows appear only after GetThread's onPostExecute has run.
        Screens.waitFor(() -> shown().size() == 3);
    }

    private static void storeProgram(String name, String songs) {
        Programs program = new Programs();
        program.setName(name);
        program.setMusicName(songs);
        Screens.database("programsTable").progMus().insertPrograms(program);
    }

    private List<String> shown() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter, before the first load, reads as an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((MusicFile) adapter.getItem(i)).getName());
        }
        return names;
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.searchEditText)).setText(text);
    }

    /**
     * Pixel (0, 0) stands for the whole icon, because getBitmap fills it with one colour.
     */
    private int iconColour(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.songIcon)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void startListsSongsAndReloadsWhenBack() {
        assertEquals("all", MainActivity.type);
        assertEquals(3, MainActivity.musicFiles.size());
        View alpha = list.getAdapter().getView(0, null, list);
        assertEquals("Alpha", ((TextView) alpha.findViewById(R.id.songName)).getText().toString());
        assertEquals("Alpha artist", ((TextView) alpha.findViewById(R.id.songArtist)).getText().toString());
        assertEquals("Alpha band", ((TextView) alpha.findViewById(R.id.songFormation)).getText().toString());
        // Folk and Jazz map to different colours, so the first two icons differ.
        assertNotEquals(iconColour(alpha), iconColour(list.getAdapter().getView(1, null, list)));

        Screens.storeSongs(Screens.song("Delta", "Blues", "delta lyrics"));
        storeProgram("Encore", "Delta,");
        // Pausing and resuming runs onResume again, which reloads both tables and picks up the
        // fourth song and the second program.
        controller.pause().resume();
        Screens.waitFor(() -> shown().size() == 4);
        Spinner spinner = activity.findViewById(R.id.programsMainSpinner);
        // Entry 0 is the all-songs label, followed by the programs in stored order.
        assertEquals(List.of("All songs", "Set", "Encore"), List.of(spinner.getAdapter().getItem(0),
                spinner.getAdapter().getItem(1), spinner.getAdapter().getItem(2)));
    }

    @Test
    public void searchIgnoresCaseAndEmptyGoesBack() {
        // The search text watcher runs during setText, so the list is checked with no wait; "HA"
        // matches Alpha and Charlie but not Bravo.
        search("HA");
        assertEquals(List.of("Alpha", "Charlie"), shown());
        assertEquals("search", MainActivity.type);
        assertEquals(2, MainActivity.searchFile.size());
        // With the box empty and the spinner on entry 0, the list falls back to all songs.
        search("");
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), shown());
        assertEquals("all", MainActivity.type);
    }

    @Test
    public void programListsItsSongsInOrderAndSearchComesFirst() {
        Spinner spinner = activity.findViewById(R.id.programsMainSpinner);
        spinner.setSelection(1);
        // The test waits until the spinner's selection reaches the list; the rows then follow the
        // program's order, not musicFiles order.
        Screens.waitFor(() -> shown().equals(List.of("Charlie", "Alpha")));
        assertEquals("ProgramsMusic", MainActivity.type);
        // MusicFile has no equals of its own, so this checks that the same object sits in
        // programsMusic and in the adapter.
        assertEquals(MainActivity.programsMusic.get(0), list.getAdapter().getItem(0));

        // A non-empty search overrides the chosen program, and clearing it goes back to the
        // program because the spinner still shows entry 1.
        search("br");
        assertEquals(List.of("Bravo"), shown());
        assertEquals("search", MainActivity.type);
        search("");
        assertEquals(List.of("Charlie", "Alpha"), shown());

        // Entry 0 brings back all three songs and sets type back to "all".
        spinner.setSelection(0);
        Screens.waitFor(() -> shown().size() == 3);
        assertEquals("all", MainActivity.type);
    }

    @Test
    public void rowsAndButtonsOpenTheOtherScreens() {
        ((Spinner) activity.findViewById(R.id.programsMainSpinner)).setSelection(1);
        Screens.waitFor(() -> shown().equals(List.of("Charlie", "Alpha")));

        // Position 1 of the shown program list is Alpha, so the viewer gets Alpha with position 1
        // in that list, not its position 0 in musicFiles.
        list.performItemClick(null, 1, 1);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewLyricsActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("Alpha", read.getStringExtra("musicFile"));
        assertEquals(1, read.getIntExtra("position", -1));

        // Calls the long-press listener directly; position 0 of the program list is Charlie.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadLyricsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Charlie", edit.getStringExtra("musicName"));

        activity.findViewById(R.id.addMusicButton).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadLyricsActivity.class.getName(), add.getComponent().getClassName());
        // The add button opens the editor with no extras at all, unlike the long press, which
        // passes musicName.
        assertNull(add.getExtras());

        activity.findViewById(R.id.programsButton).performClick();
        assertEquals(ProgramsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
