/*
 * Exercises ProgramsActivity with Alpha, Bravo and Charlie stored: naming a program, adding and
 * removing songs by tapping its two lists, saving, and showing a stored program's songs. Loading
 * and saving finish after the triggering call returns, so most checks wait on a toast, the spinner
 * or a list through Screens.waitFor.
 */
package bralenix.rares.lyricspad;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProgramsActivityTest {
    private ProgramsActivity activity;

    @Before
    public void setUp() {
        Screens.storeSongs(Screens.song("Alpha", "Folk", "alpha lyrics"),
                Screens.song("Bravo", "Jazz", "bravo lyrics"), Screens.song("Charlie", "Pop", "charlie lyrics"));
    }

    private void open() {
        activity = Robolectric.buildActivity(ProgramsActivity.class).setup().get();
        ListView songs = activity.findViewById(R.id.musicFileListView);
        // The song list fills asynchronously; three rows mean the load has finished.
        Screens.waitFor(() -> songs.getAdapter() != null && songs.getAdapter().getCount() == 3);
    }

    private static List<Object> itemsOf(ListAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    /**
     * performItemClick with a null view still reaches the list's item-click listener for that
     * position.
     */
    private void tap(int listId, int position) {
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
    }

    private List<Object> programSongs() {
        return itemsOf(((ListView) activity.findViewById(R.id.musicFileProgramsListView)).getAdapter());
    }

    private List<Programs> storedPrograms() {
        return Screens.database("programsTable").progMus().getAllPrograms();
    }

    @Test
    public void buildAndSaveAProgramReplacingOneOfTheSameName() {
        open();
        assertEquals(List.of("Alpha", "Bravo", "Charlie"),
                itemsOf(((ListView) activity.findViewById(R.id.musicFileListView)).getAdapter()));
        ((EditText) activity.findViewById(R.id.programNameEditText)).setText("Evening");
        // The new name becomes the selected spinner entry, which the wait checks.
        activity.findViewById(R.id.addNameButton).performClick();
        Spinner spinner = activity.findViewById(R.id.programsSpinner);
        Screens.waitFor(() -> "Evening".equals(spinner.getSelectedItem()));

        // These taps add Alpha, Charlie and Bravo in that order; tapping position 1 of the program
        // list then takes Charlie out, leaving Alpha, Bravo.
        tap(R.id.musicFileListView, 0);
        tap(R.id.musicFileListView, 2);
        tap(R.id.musicFileListView, 1);
        tap(R.id.musicFileProgramsListView, 1);
        assertEquals(List.of("Alpha", "Bravo"), programSongs());

        activity.findViewById(R.id.addProgramsButton).performClick();
        Screens.waitFor(() -> "The program was saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, storedPrograms().size());
        // Stored as names each followed by a comma, the form that MainActivity splits.
        assertEquals("Alpha,Bravo,", storedPrograms().get(0).getMusicName());

        // Adds Charlie to the program that is still selected.
        tap(R.id.musicFileListView, 2);
        // Clears the first save's toast, so the wait below can only see the new one.
        ShadowToast.reset();
        activity.findViewById(R.id.addProgramsButton).performClick();
        Screens.waitFor(() -> "The program was saved".equals(ShadowToast.getTextOfLatestToast()));
        List<Programs> stored = storedPrograms();
        // Saving under the same name replaced the row instead of adding a second one.
        assertEquals(1, stored.size());
        assertEquals("Evening", stored.get(0).getName());
        assertEquals("Alpha,Bravo,Charlie,", stored.get(0).getMusicName());
    }

    @Test
    public void choosingAProgramShowsItsSongs() {
        Programs first = new Programs();
        first.setName("First");
        first.setMusicName("Alpha,");
        Programs second = new Programs();
        second.setName("Second");
        second.setMusicName("Charlie,Alpha,");
        Screens.database("programsTable").progMus().insertPrograms(first, second);
        open();
        Spinner spinner = activity.findViewById(R.id.programsSpinner);
        // This spinner has no all-songs entry: two programs give two entries, and entry 1 is
        // Second.
        Screens.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2);

        spinner.setSelection(1);
        Screens.waitFor(() -> programSongs().equals(List.of("Charlie", "Alpha")));
        spinner.setSelection(0);
        // Going back to entry 0 replaces the shown songs rather than adding to them.
        Screens.waitFor(() -> programSongs().equals(List.of("Alpha")));
    }

    @Test
    public void savingWithNoProgramChosenAsksForOne() {
        open();
        activity.findViewById(R.id.addProgramsButton).performClick();
        // Checked right after the click with no wait; the refusal leaves the programs table empty.
        assertEquals("Select program", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedPrograms().size());
    }
}
