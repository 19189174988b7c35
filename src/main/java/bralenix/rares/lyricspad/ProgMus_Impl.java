/*
 * Implements ProgMus for Programs rows with explicit SQL, following the same pattern as
 * MusicFileDao_Impl. An insert adapter and a delete-by-uid adapter, built in the constructor, run
 * inside transactions, and two queries map each cursor row into a new Programs object. Unlike the
 * music-file delete, delete here takes several entities and returns how many rows it removed. Each
 * query closes its cursor and releases its pooled statement in a finally block.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ProgMus_Impl implements ProgMus {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPrograms;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPrograms;

  public ProgMus_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrograms = new EntityInsertionAdapter<Programs>(__db) {
      @Override
      public String createQuery() {
        // Binds uid, name and musicName in that order. nullif(?, 0) stores a uid of 0 as NULL, so
        // no explicit key is written, and any other uid is inserted as given. A constraint
        // conflict aborts the statement with an exception.
        return "INSERT OR ABORT INTO `Programs`(`uid`,`name`,`musicName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Programs value) {
        // name and musicName are bound as SQL NULL when absent, because bindString cannot take
        // null.
        stmt.bindLong(1, value.getUid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getMusicName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMusicName());
        }
      }
    };
    this.__deletionAdapterOfPrograms = new EntityDeletionOrUpdateAdapter<Programs>(__db) {
      @Override
      public String createQuery() {
        // Matching is on uid alone, so a Programs object needs only the right uid to remove its
        // row.
        return "DELETE FROM `Programs` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Programs value) {
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public void insertPrograms(final Programs... programs) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrograms.insert(programs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Programs... programs) {
    // handleMultiple returns the count of rows removed for all given entities; for example, two
    // entities of which only one uid exists give 1. Returning inside try still runs
    // endTransaction, which commits because success was marked first.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPrograms.handleMultiple(programs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Programs> getAllPrograms() {
    final String _sql = "SELECT * FROM programs";
    // No bind arguments. The statement comes from Room's pool and is given back in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMusicName = _cursor.getColumnIndexOrThrow("musicName");
      // An empty table gives an empty list.
      final List<Programs> _result = new ArrayList<Programs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Programs _item;
        _item = new Programs();
        final int _tmpUid;
        // NULL text columns come back as null and are stored on the object as null.
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMusicName;
        _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
        _item.setMusicName(_tmpMusicName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Programs> loadAllByIdsPrograms(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is compared against the uid column.
    _stringBuilder.append("SELECT * FROM programs WHERE uid IN (");
    final int _inputSize = ids.length;
    // For example, ids {4} produce "... uid IN (?)", with 4 bound at index 1.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Mapping matches getAllPrograms. Ids with no row are simply absent from the result, and the
      // row order is not tied to the order of the ids array.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMusicName = _cursor.getColumnIndexOrThrow("musicName");
      final List<Programs> _result = new ArrayList<Programs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Programs _item_1;
        _item_1 = new Programs();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item_1.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpMusicName;
        _tmpMusicName = _cursor.getString(_cursorIndexOfMusicName);
        _item_1.setMusicName(_tmpMusicName);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
