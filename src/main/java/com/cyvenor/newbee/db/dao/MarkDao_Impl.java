/*
 * Implements MarkDao directly against tb_mark with fixed SQL. Insert and delete go through Room's
 * insertion and deletion adapters, each inside its own transaction. Each read acquires a pooled
 * RoomSQLiteQuery and runs it through DBUtil, mapping full rows with readMark. In finally, every
 * read closes the cursor and releases the statement. Both queryAll variants share queryList, so
 * the column lookup and row mapping live in one place.
 */
package com.cyvenor.newbee.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvenor.newbee.db.tb.Mark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style implementation of MarkDao (written in the form the Room compiler generates, as the
 * build runs no annotation processor).
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class MarkDao_Impl implements MarkDao {
    // Database whose transactions and query execution every method here uses.
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Mark> __insertionAdapterOfMark;

    public final EntityDeletionOrUpdateAdapter<Mark> __deletionAdapterOfMark;

    public MarkDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMark = new EntityInsertionAdapter<Mark>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a new Mark left at id 0 gets the next
                // AUTOINCREMENT id. OR ABORT makes a constraint failure throw and undo this
                // statement.
                return "INSERT OR ABORT INTO `tb_mark` (`id`,`albumId`,`timestamp`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Mark value) {
                // Placeholders are bound in column order: id, then albumId (NULL when absent),
                // then timestamp.
                stmt.bindLong(1, value.getId());
                if (value.getAlbumId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAlbumId());
                }
                stmt.bindLong(3, value.getTimestamp());
            }
        };
        this.__deletionAdapterOfMark = new EntityDeletionOrUpdateAdapter<Mark>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone, so a Mark must carry the id it was read with. An
                // id that matches no row deletes nothing.
                return "DELETE FROM `tb_mark` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Mark value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public void insert(final Mark mark) {
        // Rejects calls made inside a suspending transaction. The insert commits only once
        // setTransactionSuccessful is reached, and endTransaction in finally rolls it back on
        // failure.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMark.insert(mark);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Mark mark) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMark.handle(mark);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Mark query(final String albumId) {
        // A null albumId binds NULL, which never equals anything in SQL, so the lookup finds no
        // row and returns null.
        final String _sql = "SELECT * FROM tb_mark WHERE albumId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (albumId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, albumId);
        }
        __db.assertNotSuspendingTransaction();
        // Passing false keeps the live cursor instead of a copy, and no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final Mark _result;
            if (_cursor.moveToFirst()) {
                _result = readMark(_cursor, _cursorIndexOfId, _cursorIndexOfAlbumId, _cursorIndexOfTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and returns the statement to the pool, even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> queryByLimit(final int count) {
        final String _sql = "SELECT albumId FROM tb_mark ORDER BY timestamp DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite treats a negative LIMIT as no limit, so a count of -1 returns every album id,
        // while 0 returns an empty list.
        _statement.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Only albumId is selected, so it is column 0. A NULL album id stays a null entry
                // in the list.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Mark> queryAll() {
        final String _sql = "SELECT * FROM tb_mark ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return queryList(_statement);
    }

    @Override
    public List<Mark> queryAll(final int offset, final int limit) {
        final String _sql = "SELECT * FROM tb_mark ORDER BY timestamp DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // limit is bound to placeholder 1 and offset to placeholder 2 to follow the SQL text, the
        // reverse of the parameter order. For example, offset 20 and limit 10 return the 21st to
        // 30th newest marks.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        return queryList(_statement);
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM tb_mark";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row even on an empty table; the 0 fallback covers a cursor with
            // no row.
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

    // Shared by both queryAll variants. The statement must arrive fully bound, and this method
    // releases it.
    private List<Mark> queryList(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once per query, so SELECT * may list them in any
            // order. A missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<Mark> _result = new ArrayList<Mark>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readMark(_cursor, _cursorIndexOfId, _cursorIndexOfAlbumId, _cursorIndexOfTimestamp));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static Mark readMark(Cursor _cursor, int _cursorIndexOfId, int _cursorIndexOfAlbumId,
                                 int _cursorIndexOfTimestamp) {
        // Copies one row into a new Mark. albumId is the only nullable column, so it alone is
        // checked for NULL.
        final Mark _item = new Mark();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
            _item.setAlbumId(null);
        } else {
            _item.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
        }
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        return _item;
    }

    // Mark needs no type converters; the database's getRequiredTypeConverters collects this list.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
