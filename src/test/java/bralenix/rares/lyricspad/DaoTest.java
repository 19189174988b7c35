/*
 * Checks the id lookups of both DAOs and the delete count of the programs DAO, against databases
 * opened through Screens.
 */
package bralenix.rares.lyricspad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private static Programs program(String name, int uid) {
        Programs program = new Programs();
        program.setName(name);
        program.setMusicName("Alpha,");
        program.setUid(uid);
        return program;
    }

    @Test
    public void idsAreMatchedAgainstUids() {
        List<MusicFile> stored = Screens.storeSongs(Screens.song("Alpha", "Folk", "alpha"),
                Screens.song("Bravo", "Pop", "bravo"));
        List<MusicFile> songs = Screens.database("musicfile").musicFileDao()
                .loadAllByIds(new int[]{stored.get(1).getUid(), 99});
        assertEquals(1, songs.size());
        assertEquals("bravo", songs.get(0).getLyrics());

        ProgMus programs = Screens.database("programsTable").progMus();
        programs.insertPrograms(program("First", 0), program("Second", 0));
        // The uid of the second stored program; both were inserted with uid 0, so Room assigned
        // their ids.
        List<Programs> found = programs.loadAllByIdsPrograms(new int[]{programs.getAllPrograms().get(1).getUid()});
        assertEquals(1, found.size());
        assertEquals("Second", found.get(0).getName());
    }

    @Test
    public void deleteReturnsTheCountRemoved() {
        ProgMus programs = Screens.database("programsTable").progMus();
        programs.insertPrograms(program("First", 0), program("Second", 0));
        int stored = programs.getAllPrograms().get(0).getUid();
        // Delete matches on uid alone, so the row named First is removed even though the argument
        // is named "any", and the absent uid 99 adds nothing to the count.
        assertEquals(1, programs.delete(program("any", stored), program("missing", 99)));
        List<Programs> left = programs.getAllPrograms();
        assertEquals(1, left.size());
        assertEquals("Second", left.get(0).getName());
        // Deleting the same uid again removes nothing and returns 0.
        assertEquals(0, programs.delete(program("First", stored)));
    }
}
