/*
 * Implements the abstract database by building an SQLite open helper whose callback creates,
 * drops, opens and validates the Programs and MusicFile tables, and by lazily creating one DAO of
 * each kind. createOpenHelper wraps a RoomOpenHelper delegate for schema version 1 with an
 * identity hash, and createAllTables writes that same hash into room_master_table so the stored
 * schema can be compared on later opens. onOpen records the opened database and initialises the
 * invalidation tracker, which watches both tables, before running registered callbacks. The two
 * DAO getters share this object's monitor and volatile fields, so each DAO is built at most once
 * per database instance.
 */
package bralenix.rares.lyricspad;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO published inside the synchronized block is seen fully built by threads
   * reading it on the unlocked fast path.
   */
  private volatile MusicFileDao _musicFileDao;

  private volatile ProgMus _progMus;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives this delegate: it calls createAllTables when the database file is
    // first created, validateMigration to check the schema after migrations, and onOpen each time
    // the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Programs` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `musicName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MusicFile` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `artist` TEXT, `formation` TEXT, `lyrics` TEXT, `musicType` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, under a fixed row
        // id; INSERT OR REPLACE keeps that row single even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8933ed2f8bcf02556999c07cb4d35787\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, which the IF NOT EXISTS
        // in createAllTables tolerates when tables are recreated.
        _db.execSQL("DROP TABLE IF EXISTS `Programs`");
        _db.execSQL("DROP TABLE IF EXISTS `MusicFile`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise each one receives
        // onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker initialised before user callbacks run, so
        // callbacks see a database that is already set up for change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table (uid as the single NOT NULL primary-key column,
        // the other columns nullable TEXT, no foreign keys or indices) and compares it with what
        // TableInfo.read finds; any difference throws with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsPrograms = new HashMap<String, TableInfo.Column>(3);
        _columnsPrograms.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsPrograms.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPrograms.put("musicName", new TableInfo.Column("musicName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrograms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrograms = new TableInfo("Programs", _columnsPrograms, _foreignKeysPrograms, _indicesPrograms);
        final TableInfo _existingPrograms = TableInfo.read(_db, "Programs");
        if (! _infoPrograms.equals(_existingPrograms)) {
          throw new IllegalStateException("Migration didn't properly handle Programs(bralenix.rares.lyricspad.Programs).\n"
                  + " Expected:\n" + _infoPrograms + "\n"
                  + " Found:\n" + _existingPrograms);
        }
        final HashMap<String, TableInfo.Column> _columnsMusicFile = new HashMap<String, TableInfo.Column>(6);
        _columnsMusicFile.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsMusicFile.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMusicFile.put("artist", new TableInfo.Column("artist", "TEXT", false, 0));
        _columnsMusicFile.put("formation", new TableInfo.Column("formation", "TEXT", false, 0));
        _columnsMusicFile.put("lyrics", new TableInfo.Column("lyrics", "TEXT", false, 0));
        _columnsMusicFile.put("musicType", new TableInfo.Column("musicType", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusicFile = new TableInfo("MusicFile", _columnsMusicFile, _foreignKeysMusicFile, _indicesMusicFile);
        final TableInfo _existingMusicFile = TableInfo.read(_db, "MusicFile");
        if (! _infoMusicFile.equals(_existingMusicFile)) {
          throw new IllegalStateException("Migration didn't properly handle MusicFile(bralenix.rares.lyricspad.MusicFile).\n"
                  + " Expected:\n" + _infoMusicFile + "\n"
                  + " Found:\n" + _existingMusicFile);
        }
      }
    }, "8933ed2f8bcf02556999c07cb4d35787");
    // The helper uses the database name from the configuration and the callback above; the factory
    // supplied in the configuration chooses the concrete SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers both entity tables so that writes to either one can be tracked for invalidation.
    return new InvalidationTracker(this, "Programs","MusicFile");
  }

  @Override
  public MusicFileDao musicFileDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads that both saw null from each building a DAO.
    if (_musicFileDao != null) {
      return _musicFileDao;
    } else {
      synchronized(this) {
        if(_musicFileDao == null) {
          _musicFileDao = new MusicFileDao_Impl(this);
        }
        return _musicFileDao;
      }
    }
  }

  @Override
  public ProgMus progMus() {
    // Same double-checked pattern as musicFileDao; the DAO is built once and reused
    // afterwards.
    if (_progMus != null) {
      return _progMus;
    } else {
      synchronized(this) {
        if(_progMus == null) {
          _progMus = new ProgMus_Impl(this);
        }
        return _progMus;
      }
    }
  }
}
