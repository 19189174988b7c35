/*
 * Stores, deletes and reads MusicFile rows in a Room database using explicit SQL bound to each
 * entity field. The constructor builds two reusable statement adapters, one for inserts and one
 * for deletes by uid, and the write methods run them inside a transaction on the shared database
 * handle. The two read methods map rows to objects the same way: each column index is looked up
 * once, then every row is copied into a new MusicFile. The cursor is closed and the query
 * statement released in a finally block, so both happen even when mapping throws.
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
public class MusicFileDao_Impl implements MusicFileDao {
  /**
   * Database handle shared by both adapters and all four methods.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMusicFile;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMusicFile;

  public MusicFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder order must match the bind indexes below: 1 uid, 2 name, 3 artist, 4 formation, 5
    // lyrics, 6 musicType. nullif(?, 0) turns a uid of 0 into NULL, so such an entity is inserted
    // without an explicit key, while any other uid is written as given. With INSERT OR ABORT, a
    // constraint conflict fails the statement with an exception.
    this.__insertionAdapterOfMusicFile = new EntityInsertionAdapter<MusicFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `MusicFile`(`uid`,`name`,`artist`,`formation`,`lyrics`,`musicType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicFile value) {
        // uid is a primitive and is always bound. Each text field below is bound as SQL NULL when
        // its getter returns null, because bindString cannot take null.
        stmt.bindLong(1, value.getUid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArtist());
        }
        if (value.getFormation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFormation());
        }
        if (value.getLyrics() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLyrics());
        }
        if (value.getMusicType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMusicType());
        }
      }
    };
    // Only the uid selects the row, so the other fields of the passed entity play no part in the
    // delete.
    this.__deletionAdapterOfMusicFile = new EntityDeletionOrUpdateAdapter<MusicFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MusicFile` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicFile value) {
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public void insertAll(final MusicFile... musicFiles) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // whole batch, so either every given MusicFile is stored or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMusicFile.insert(musicFiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MusicFile musicFile) {
    __db.beginTransaction();
    try {
      // The count of removed rows is discarded. A uid with no stored row deletes nothing and
      // raises no error.
      __deletionAdapterOfMusicFile.handle(musicFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MusicFile> getAll() {
    final String _sql = "SELECT * FROM musicFile";
    // Takes a statement from Room's pool with zero bind arguments; the finally block gives it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if a column is missing, rather than reading the wrong
      // field.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
      final int _cursorIndexOfFormation = _cursor.getColumnIndexOrThrow("formation");
      final int _cursorIndexOfLyrics = _cursor.getColumnIndexOrThrow("lyrics");
      final int _cursorIndexOfMusicType = _cursor.getColumnIndexOrThrow("musicType");
      // getCount presizes the list. An empty table yields an empty list, never null.
      final List<MusicFile> _result = new ArrayList<MusicFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicFile _item;
        _item = new MusicFile();
        final int _tmpUid;
        // A NULL text column comes back from getString as null and is stored on the entity as
        // null.
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpArtist;
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        _item.setArtist(_tmpArtist);
        final String _tmpFormation;
        _tmpFormation = _cursor.getString(_cursorIndexOfFormation);
        _item.setFormation(_tmpFormation);
        final String _tmpLyrics;
        _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
        _item.setLyrics(_tmpLyrics);
        final String _tmpMusicType;
        _tmpMusicType = _cursor.getString(_cursorIndexOfMusicType);
        _item.setMusicType(_tmpMusicType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MusicFile> loadAllByIds(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The ids are matched against the uid column.
    _stringBuilder.append("SELECT * FROM musicfile WHERE uid IN (");
    // One placeholder is appended per id. For example, ids {3, 7} produce "... uid IN (?,?)", and
    // the loop binds 3 at index 1 and 7 at index 2, since SQLite bind indexes start at 1. A
    // duplicate id still matches its row only once, because IN tests membership.
    final int _inputSize = ids.length;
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
    // Rows are mapped exactly as in getAll, and the same finally block frees the cursor and the
    // pooled statement.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
      final int _cursorIndexOfFormation = _cursor.getColumnIndexOrThrow("formation");
      final int _cursorIndexOfLyrics = _cursor.getColumnIndexOrThrow("lyrics");
      final int _cursorIndexOfMusicType = _cursor.getColumnIndexOrThrow("musicType");
      final List<MusicFile> _result = new ArrayList<MusicFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicFile _item_1;
        _item_1 = new MusicFile();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item_1.setUid(_tmpUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpArtist;
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        _item_1.setArtist(_tmpArtist);
        final String _tmpFormation;
        _tmpFormation = _cursor.getString(_cursorIndexOfFormation);
        _item_1.setFormation(_tmpFormation);
        final String _tmpLyrics;
        _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
        _item_1.setLyrics(_tmpLyrics);
        final String _tmpMusicType;
        _tmpMusicType = _cursor.getString(_cursorIndexOfMusicType);
        _item_1.setMusicType(_tmpMusicType);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
