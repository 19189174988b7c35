/*
 * Declares the Room database over the Programs and MusicFile tables at schema version 1, with one
 * accessor per DAO.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {Programs.class, MusicFile.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract MusicFileDao musicFileDao();

    public abstract ProgMus progMus();
}
