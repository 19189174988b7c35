/*
 * Declares the data-access operations on stored Programs records: batch insert, a batch delete
 * that reports how many rows it removed, reading all records, and reading records by a set of ids.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface ProgMus
{
    @Insert
    void insertPrograms(Programs... programs);
    @Delete
    public int delete(Programs... programs);
    @Query("SELECT * FROM programs")
    List<Programs> getAllPrograms();
    /**
     * The int ids are compared against the uid column.
     */
    @Query("SELECT * FROM programs WHERE uid IN (:ids)")
    List<Programs> loadAllByIdsPrograms(int[] ids);

}
