/*
 * Implements PlayHistoryDao against tb_play_history. Insert and update both bind the six columns
 * through bindColumns, with update adding the id again for its WHERE clause. Each write runs in
 * its own transaction. Every read except count builds a pooled RoomSQLiteQuery and hands it to
 * queryOne or queryList. Those two resolve column positions once with columnIndices and turn rows
 * into PlayHistory objects with readPlayHistory, while count reads its single number directly.
 */
package com.cyvenor.newbee.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvenor.newbee.db.tb.PlayHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Room-style implementation of PlayHistoryDao (written in the form the Room compiler generates,
 * as the build runs no annotation processor).
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class PlayHistoryDao_Impl implements PlayHistoryDao {
    // Database used for every transaction and query here.
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<PlayHistory> __insertionAdapterOfPlayHistory;

    // Update adapter, which matches rows by id.
    public final EntityDeletionOrUpdateAdapter<PlayHistory> __updateAdapterOfPlayHistory;

    public PlayHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayHistory = new EntityInsertionAdapter<PlayHistory>(__db) {
            @Override
            public String createQuery() {
                // nullif lets an id of 0 fall through to AUTOINCREMENT. OR ABORT makes a
                // constraint failure throw and undo this statement.
                return "INSERT OR ABORT INTO `tb_play_history` (`id`,`albumId`,`videoId`,`serialNo`,`timestamp`,`position`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayHistory value) {
                bindColumns(stmt, value);
            }
        };
        this.__updateAdapterOfPlayHistory = new EntityDeletionOrUpdateAdapter<PlayHistory>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 6 are the SET values in column order and 7 is the WHERE id, so
                // the row keeps its id. Nothing is written when no row has that id.
                return "UPDATE OR ABORT `tb_play_history` SET `id` = ?,`albumId` = ?,`videoId` = ?,`serialNo` = ?,`timestamp` = ?,`position` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayHistory value) {
                bindColumns(stmt, value);
                // Index 7 is the WHERE id, bound after the six shared columns.
                stmt.bindLong(7, value.getId());
            }
        };
    }

    // Binds positions 1 to 6 in the column order that both the INSERT and the UPDATE list. The two
    // text columns become NULL when absent, and the rest are bound as integers.
    private static void bindColumns(SupportSQLiteStatement stmt, PlayHistory value) {
        stmt.bindLong(1, value.getId());
        if (value.getAlbumId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getAlbumId());
        }
        if (value.getVideoId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getVideoId());
        }
        stmt.bindLong(4, value.getSerialNo());
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindLong(6, value.getPosition());
    }

    @Override
    public void insert(final PlayHistory history) {
        // Runs inside its own transaction; endTransaction in finally rolls back if the insert
        // threw.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlayHistory.insert(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final PlayHistory history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns a changed-row count that is dropped here, so the caller cannot tell
            // whether any row matched the id.
            __updateAdapterOfPlayHistory.handle(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PlayHistory query(final String albumId) {
        final String _sql = "SELECT * FROM tb_play_history WHERE albumId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null albumId binds NULL, which matches no row, so the result is null.
        if (albumId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, albumId);
        }
        return queryOne(_statement);
    }

    @Override
    public List<PlayHistory> queryAll(final int offset, final int limit) {
        final String _sql = "SELECT * FROM tb_play_history ORDER BY timestamp DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // limit goes to placeholder 1 and offset to placeholder 2, as the SQL text orders them.
        // For example, offset 0 and limit 20 give the 20 most recent records.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        return queryList(_statement);
    }

    @Override
    public List<PlayHistory> queryIn(final Set<String> albumIds) {
        // The IN list needs one placeholder per id, so the SQL is built on each call. Three ids
        // give IN (?,?,?) and a statement with three arguments.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM tb_play_history WHERE albumId IN (");
        // A null set throws here, before any statement is acquired.
        final int _inputSize = albumIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Placeholders are bound in the set's iteration order. The query has no ORDER BY, so rows
        // come back in no guaranteed order.
        for (String _item : albumIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return queryList(_statement);
    }

    @Override
    public PlayHistory queryRecent() {
        final String _sql = "SELECT * FROM tb_play_history ORDER BY timestamp DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // With an empty table, queryOne returns null.
        return queryOne(_statement);
    }

    @Override
    public List<PlayHistory> queryByLimit(final int count) {
        final String _sql = "SELECT * FROM tb_play_history ORDER BY timestamp DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite treats a negative LIMIT as no limit, so -1 returns every record.
        _statement.bindLong(_argIndex, count);
        return queryList(_statement);
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM tb_play_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns one row even on an empty table; the 0 branch only guards a cursor
            // with no row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reads at most the first row and releases the statement in finally, so callers must not reuse
    // it.
    private PlayHistory queryOne(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int[] _indices = columnIndices(_cursor);
            final PlayHistory _result;
            if (_cursor.moveToFirst()) {
                _result = readPlayHistory(_cursor, _indices);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Collects every row in cursor order, sizing the list from the row count, and releases the
    // statement in finally like queryOne.
    private List<PlayHistory> queryList(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int[] _indices = columnIndices(_cursor);
            final List<PlayHistory> _result = new ArrayList<PlayHistory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readPlayHistory(_cursor, _indices));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Positions follow the fixed order that readPlayHistory indexes: id, albumId, videoId,
    // serialNo, timestamp, position. A missing column throws.
    private static int[] columnIndices(Cursor _cursor) {
        return new int[]{
                CursorUtil.getColumnIndexOrThrow(_cursor, "id"),
                CursorUtil.getColumnIndexOrThrow(_cursor, "albumId"),
                CursorUtil.getColumnIndexOrThrow(_cursor, "videoId"),
                CursorUtil.getColumnIndexOrThrow(_cursor, "serialNo"),
                CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp"),
                CursorUtil.getColumnIndexOrThrow(_cursor, "position")
        };
    }

    // Only albumId and videoId can be NULL, so only they are checked. serialNo and position are
    // read as int, and id and timestamp as long.
    private static PlayHistory readPlayHistory(Cursor _cursor, int[] _indices) {
        final PlayHistory _item = new PlayHistory();
        _item.setId(_cursor.getLong(_indices[0]));
        _item.setAlbumId(_cursor.isNull(_indices[1]) ? null : _cursor.getString(_indices[1]));
        _item.setVideoId(_cursor.isNull(_indices[2]) ? null : _cursor.getString(_indices[2]));
        _item.setSerialNo(_cursor.getInt(_indices[3]));
        _item.setTimestamp(_cursor.getLong(_indices[4]));
        _item.setPosition(_cursor.getInt(_indices[5]));
        return _item;
    }

    // PlayHistory needs no type converters; the database's getRequiredTypeConverters collects this
    // list.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
