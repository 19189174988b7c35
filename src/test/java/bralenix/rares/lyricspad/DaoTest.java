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
    public void idsAreMatchedAgainstNames() {
        Screens.storeSongs(Screens.song("7", "Folk", "seven"), Screens.song("8", "Pop", "eight"),
                Screens.song("Seven", "Jazz", "seven again"));
        List<MusicFile> songs = Screens.database("musicfile").interfaceDataBase().loadAllByIds(new int[]{7, 9});
        assertEquals(1, songs.size());
        assertEquals("seven", songs.get(0).getLyrics());

        ProgMus programs = Screens.database("programsTable").progMus();
        programs.insertPrograms(program("7", 0), program("8", 0));
        List<Programs> found = programs.loadAllByIdsPrograms(new int[]{8});
        assertEquals(1, found.size());
        assertEquals("8", found.get(0).getName());
    }

    @Test
    public void deleteReturnsTheCountRemoved() {
        ProgMus programs = Screens.database("programsTable").progMus();
        programs.insertPrograms(program("First", 0), program("Second", 0));
        int stored = programs.getAllPrograms().get(0).getUid();
        assertEquals(1, programs.delete(program("any", stored), program("missing", 99)));
        List<Programs> left = programs.getAllPrograms();
        assertEquals(1, left.size());
        assertEquals("Second", left.get(0).getName());
        assertEquals(0, programs.delete(program("First", stored)));
    }
}
