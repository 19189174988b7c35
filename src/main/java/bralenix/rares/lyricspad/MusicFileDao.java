/*
 * Room access to MusicFile rows: insert any number, delete one matched by primary key, read all,
 * or read those whose uid is in an array, skipping ids that have no row.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface MusicFileDao {
    @Insert
    void insertAll(MusicFile... musicFiles);

    @Delete
    void delete(MusicFile musicFile);

    @Query("SELECT * FROM musicFile")
    List<MusicFile> getAll();

    @Query("SELECT * FROM musicfile WHERE uid IN (:ids)")
    List<MusicFile> loadAllByIds(int[] ids);
}
