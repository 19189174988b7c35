/*
 * Tests UploadLyricsActivity both as an add form and as an editor opened with musicName. After a
 * save the toast is checked at once, while the stored row is awaited through Screens.waitFor.
 * Refused input shows field errors and stores nothing.
 */
package bralenix.rares.lyricspad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadLyricsActivityTest {

    @Before
    public void setUp() {
        // The edit test puts stored songs into MainActivity.musicFiles, so every test starts from
        // reset static lists.
        Screens.resetMain();
    }

    /**
     * Fills all four text fields; artist and band are fixed, so only title and lyrics vary between
     * calls.
     */
    private static void fill(UploadLyricsActivity activity, String title, String lyrics) {
        ((EditText) activity.findViewById(R.id.musicEditText)).setText(title);
        ((EditText) activity.findViewById(R.id.artistEditText)).setText("Some artist");
        ((EditText) activity.findViewById(R.id.formationEditText)).setText("Some band");
        ((EditText) activity.findViewById(R.id.lyricsEditText)).setText(lyrics);
    }

    @Test
    public void addSongSavesItAndClearsTheForm() {
        UploadLyricsActivity activity = Robolectric.buildActivity(UploadLyricsActivity.class).setup().get();
        fill(activity, "Morning song", "first line\nsecond line");
        ((Spinner) activity.findViewById(R.id.typeMusicSpinner)).setSelection(2);
        // Type spinner position 2 is saved as the type name "Jazz", not as a number.
        activity.findViewById(R.id.saveMusicButton).performClick();

        assertEquals("Music saved", ShadowToast.getTextOfLatestToast());
        EditText title = activity.findViewById(R.id.musicEditText);
        // The form is emptied after saving, and the title hint stays in place.
        assertEquals("", title.getText().toString());
        assertEquals("Title", title.getHint().toString());
        AppDatabase database = Screens.database("musicfile");
        // The row is awaited because it is checked after the toast and the form reset have already
        // been seen.
        Screens.waitFor(() -> database.musicFileDao().getAll().size() == 1);
        MusicFile saved = database.musicFileDao().getAll().get(0);
        assertEquals("Morning song", saved.getName());
        assertEquals("Some artist", saved.getArtist());
        assertEquals("Some band", saved.getFormation());
        assertEquals("Jazz", saved.getMusicType());
        assertEquals("first line\nsecond line", saved.getLyrics());
    }

    @Test
    public void shortTitleOrLyricsAreRefused() {
        UploadLyricsActivity activity = Robolectric.buildActivity(UploadLyricsActivity.class).setup().get();
        fill(activity, "Abcd", "long enough lyrics");
        activity.findViewById(R.id.saveMusicButton).performClick();
        // A four-character title is refused; the next fill shows that five characters are
        // accepted.
        assertEquals("Set title", ((EditText) activity.findViewById(R.id.musicEditText)).getError().toString());

        fill(activity, "Abcde", "too short");
        activity.findViewById(R.id.saveMusicButton).performClick();
        // With the title now passing, nine characters of lyrics are refused, and the exact error
        // text is compared.
        assertEquals("Insert  lyrics", ((EditText) activity.findViewById(R.id.lyricsEditText)).getError().toString());

        // No toast at all means neither attempt reached saving.
        assertEquals(null, ShadowToast.getLatestToast());
        assertTrue(Screens.database("musicfile").musicFileDao().getAll().isEmpty());
    }

    @Test
    public void editSongReplacesTheOldRow() {
        // The stored rows, with their Room uids, go into MainActivity.musicFiles before the editor
        // opens with musicName.
        MainActivity.musicFiles = Screens.storeSongs(Screens.song("Old title", "Pop", "old lyrics here"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadLyricsActivity.class)
                .putExtra("musicName", "Old title");
        UploadLyricsActivity activity = Robolectric.buildActivity(UploadLyricsActivity.class, intent).setup().get();

        Button save = activity.findViewById(R.id.saveMusicButton);
        // Opened with musicName, the screen shows Update and fills every field, the type spinner
        // included, from the stored song.
        assertEquals("Update", save.getText().toString());
        assertEquals("Old title artist", ((EditText) activity.findViewById(R.id.artistEditText)).getText().toString());
        assertEquals("old lyrics here", ((EditText) activity.findViewById(R.id.lyricsEditText)).getText().toString());
        assertEquals("Pop", ((Spinner) activity.findViewById(R.id.typeMusicSpinner)).getSelectedItem());

        ((EditText) activity.findViewById(R.id.musicEditText)).setText("New title");
        save.performClick();
        AppDatabase database = Screens.database("musicfile");
        // There is still one row after saving, now with the new title, so the edit replaced the
        // old row instead of adding one, and untouched fields keep their values.
        Screens.waitFor(() -> {
            List<MusicFile> all = database.musicFileDao().getAll();
            return all.size() == 1 && all.get(0).getName().equals("New title");
        });
        assertEquals("old lyrics here", database.musicFileDao().getAll().get(0).getLyrics());
    }
}
