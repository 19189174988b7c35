/*
 * Shared test helpers: opening the app's named databases from the test thread, building and
 * storing songs, waiting for asynchronous work, and resetting MainActivity's static state.
 */
package bralenix.rares.lyricspad;

import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helpers: the app's databases opened from the test thread, and waiting for AsyncTasks. */
final class Screens {

    static AppDatabase database(String name) {
        // allowMainThreadQueries lets tests query on the test thread; each call builds a new
        // instance over the same named database.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, name)
                .allowMainThreadQueries().build();
    }

    static MusicFile song(String name, String type, String lyrics) {
        MusicFile musicFile = new MusicFile();
        musicFile.setName(name);
        // Artist and band come from the name; for example, "Alpha" gives "Alpha artist" and "Alpha
        // band".
        musicFile.setArtist(name + " artist");
        musicFile.setFormation(name + " band");
        musicFile.setMusicType(type);
        musicFile.setLyrics(lyrics);
        return musicFile;
    }

    /** Stores the songs in "musicfile" and returns them as MainActivity would hold them. */
    static ArrayList<MusicFile> storeSongs(MusicFile... songs) {
        AppDatabase database = database("musicfile");
        database.musicFileDao().insertAll(songs);
        return new ArrayList<>(database.musicFileDao().getAll());
    }

    static void waitFor(BooleanSupplier done) {
        // Up to 300 rounds of a 20 ms sleep, which lets AsyncTask threads run, followed by 20 ms
        // of main-looper time that delivers their results. That is about 6 s of sleeping before
        // the final assert fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Puts new empty lists and type "all" into the static fields, so each test starts as a fresh
     * launch would.
     */
    static void resetMain() {
        MainActivity.type = "all";
        MainActivity.musicFiles = new ArrayList<>();
        MainActivity.searchFile = new ArrayList<>();
        MainActivity.programsMusic = new ArrayList<>();
    }
}
