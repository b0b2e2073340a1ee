/*
 * Builds and opens the SQLite database behind NewBeeDatabase with three tables (subscriptions,
 * marks and play history) and hands out one DAO of each kind. createOpenHelper wraps a
 * RoomOpenHelper delegate. The delegate creates the tables and the identity row on first open,
 * checks the on-disk schema against the expected columns on later opens, and relays lifecycle
 * events to any registered callbacks. The invalidation tracker watches the same three tables, so
 * observers learn of writes. DAOs are built lazily on first request and then reused for the life
 * of this database object.
 */
package com.cyvenor.newbee.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyvenor.newbee.db.dao.MarkDao;
import com.cyvenor.newbee.db.dao.MarkDao_Impl;
import com.cyvenor.newbee.db.dao.PlayHistoryDao;
import com.cyvenor.newbee.db.dao.PlayHistoryDao_Impl;
import com.cyvenor.newbee.db.dao.SubscribeDao;
import com.cyvenor.newbee.db.dao.SubscribeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-style implementation of NewBeeDatabase (written in the form the Room compiler generates, as
 * the build runs no annotation processor). Room.databaseBuilder finds it by its name.
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class NewBeeDatabase_Impl extends NewBeeDatabase {

    // Schema fingerprint. createAllTables writes it into Room's master table, and it is passed to
    // RoomOpenHelper as both the current and the legacy hash. If the stored value matches neither,
    // opening fails instead of reading a file with a different schema.
    private static final String IDENTITY_HASH = "953a4c6ece5b2e1638594356ed8b5c5e";

    // Lazily created DAO. It is volatile so that a thread seeing it non-null also sees a fully
    // built instance, which the unlocked fast path in getSubscribeDao relies on.
    private volatile SubscribeDao _subscribeDao;

    // Same lazy, volatile pattern as _subscribeDao, for marks.
    private volatile MarkDao _markDao;

    // Same lazy, volatile pattern as _subscribeDao, for play history.
    private volatile PlayHistoryDao _playHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version that RoomOpenHelper compares with the file's version to
        // choose between creating, migrating and plainly opening the database.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // AUTOINCREMENT on each id keeps SQLite from reusing the ids of deleted rows. The
                // column types and NOT NULL flags must stay in step with the TableInfo columns in
                // onValidateSchema, or validation fails on the next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_subscribe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artistId` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_mark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` TEXT, `timestamp` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_play_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` TEXT, `videoId` TEXT, `serialNo` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `position` INTEGER NOT NULL)");
                // The master table and its identity-hash row are written alongside the tables,
                // which lets later opens confirm the file holds this schema.
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration: all rows in the three tables are lost, and the
                // callbacks are told only after the drops.
                _db.execSQL("DROP TABLE IF EXISTS `tb_subscribe`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_mark`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_play_history`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // RoomOpenHelper calls this after createAllTables, so registered callbacks see the
                // freshly created tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first, so this database object is usable by the time the
                // invalidation tracker and the callbacks run.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS content-sync triggers before a migration changes the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of tb_subscribe. The boolean marks NOT NULL and the integer is
                // the position in the primary key, so id is key column 1 and artistId is nullable
                // text. TableInfo.equals compares this with what SQLite reports for the table.
                final HashMap<String, TableInfo.Column> _columnsTbSubscribe = new HashMap<String, TableInfo.Column>(2);
                _columnsTbSubscribe.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbSubscribe.put("artistId", new TableInfo.Column("artistId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTbSubscribe = new TableInfo("tb_subscribe", _columnsTbSubscribe,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTbSubscribe = TableInfo.read(_db, "tb_subscribe");
                if (!_infoTbSubscribe.equals(_existingTbSubscribe)) {
                    // The first mismatching table ends validation, and the message shows the
                    // expected and found definitions side by side.
                    return new RoomOpenHelper.ValidationResult(false, "tb_subscribe(com.cyvenor.newbee.db.tb.Subscribe).\n"
                            + " Expected:\n" + _infoTbSubscribe + "\n"
                            + " Found:\n" + _existingTbSubscribe);
                }
                // Here timestamp is NOT NULL, matching the INTEGER NOT NULL in the CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsTbMark = new HashMap<String, TableInfo.Column>(3);
                _columnsTbMark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbMark.put("albumId", new TableInfo.Column("albumId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbMark.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTbMark = new TableInfo("tb_mark", _columnsTbMark,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTbMark = TableInfo.read(_db, "tb_mark");
                if (!_infoTbMark.equals(_existingTbMark)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_mark(com.cyvenor.newbee.db.tb.Mark).\n"
                            + " Expected:\n" + _infoTbMark + "\n"
                            + " Found:\n" + _existingTbMark);
                }
                // Capacity 6 matches the six columns. serialNo, timestamp and position are NOT
                // NULL, while albumId and videoId may be null.
                final HashMap<String, TableInfo.Column> _columnsTbPlayHistory = new HashMap<String, TableInfo.Column>(6);
                _columnsTbPlayHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayHistory.put("albumId", new TableInfo.Column("albumId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayHistory.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayHistory.put("serialNo", new TableInfo.Column("serialNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbPlayHistory.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTbPlayHistory = new TableInfo("tb_play_history", _columnsTbPlayHistory,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTbPlayHistory = TableInfo.read(_db, "tb_play_history");
                if (!_infoTbPlayHistory.equals(_existingTbPlayHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_play_history(com.cyvenor.newbee.db.tb.PlayHistory).\n"
                            + " Expected:\n" + _infoTbPlayHistory + "\n"
                            + " Found:\n" + _existingTbPlayHistory);
                }
                // All three tables matched, so the open goes ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The helper is created under configuration.name, the database file name. The factory
        // taken from the configuration decides which SQLite implementation opens it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty and only the three named
        // tables are tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_subscribe", "tb_mark", "tb_play_history");
    }

    @Override
    public void clearAllTables() {
        // This is blocking disk work, so a call from the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_subscribe`");
            _db.execSQL("DELETE FROM `tb_mark`");
            _db.execSQL("DELETE FROM `tb_play_history`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even if a delete throws. Ending an unsuccessful transaction
            // rolls it back. The FULL checkpoint moves WAL content into the main file. VACUUM,
            // which SQLite refuses inside a transaction, runs only when no outer transaction is
            // still open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO reports an empty converter list, so every entry maps to an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(SubscribeDao.class, SubscribeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MarkDao.class, MarkDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PlayHistoryDao.class, PlayHistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations exist, so no specs are required and getAutoMigrations returns an
        // empty list.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public SubscribeDao getSubscribeDao() {
        // Fast path without locking. The synchronized block checks again, so two racing threads
        // still create only one SubscribeDao_Impl.
        if (_subscribeDao != null) {
            return _subscribeDao;
        } else {
            synchronized (this) {
                if (_subscribeDao == null) {
                    _subscribeDao = new SubscribeDao_Impl(this);
                }
                return _subscribeDao;
            }
        }
    }

    @Override
    public MarkDao markDao() {
        // Same double-checked creation as getSubscribeDao.
        if (_markDao != null) {
            return _markDao;
        } else {
            synchronized (this) {
                if (_markDao == null) {
                    _markDao = new MarkDao_Impl(this);
                }
                return _markDao;
            }
        }
    }

    @Override
    public PlayHistoryDao playHistoryDao() {
        // Same double-checked creation as getSubscribeDao.
        if (_playHistoryDao != null) {
            return _playHistoryDao;
        } else {
            synchronized (this) {
                if (_playHistoryDao == null) {
                    _playHistoryDao = new PlayHistoryDao_Impl(this);
                }
                return _playHistoryDao;
            }
        }
    }
}
