/*
 * Stores and reads artist subscriptions in the Room table tb_subscribe. Every method uses the one
 * shared __db. Insert and delete run through statement adapters that the constructor builds, each
 * inside its own transaction. Both reads map the id and artistId columns of each cursor row into a
 * new Subscribe. Each method first asserts that it is not inside a suspending transaction.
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

import com.cyvenor.newbee.db.tb.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：艺人订阅状态
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class SubscribeDao_Impl implements SubscribeDao {
    public final RoomDatabase __db;

    // INSERT OR ABORT makes a constraint conflict abort the statement and throw. nullif(?, 0)
    // writes NULL instead of 0, so a Subscribe whose id is 0 inserts a NULL key.
    public final EntityInsertionAdapter<Subscribe> __insertionAdapterOfSubscribe;

    public final EntityDeletionOrUpdateAdapter<Subscribe> __deletionAdapterOfSubscribe;

    public SubscribeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSubscribe = new EntityInsertionAdapter<Subscribe>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `tb_subscribe` (`id`,`artistId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Subscribe value) {
                stmt.bindLong(1, value.getId());
                // A null artistId is bound as SQL NULL rather than passed to bindString.
                if (value.getArtistId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getArtistId());
                }
            }
        };
        // Rows are deleted by id alone and artistId is ignored. A Subscribe built in memory with
        // id 0 therefore matches only a row whose id is 0.
        this.__deletionAdapterOfSubscribe = new EntityDeletionOrUpdateAdapter<Subscribe>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tb_subscribe` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Subscribe value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public void insert(final Subscribe subscribe) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // setTransactionSuccessful is reached only if the adapter call did not throw. Otherwise
        // endTransaction in finally rolls the change back.
        try {
            __insertionAdapterOfSubscribe.insert(subscribe);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Subscribe subscribe) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfSubscribe.handle(subscribe);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Subscribe query(final String artistId) {
        // In SQL, artistId = NULL never matches, so query(null) finds no row and returns null.
        final String _sql = "SELECT * FROM tb_subscribe WHERE  artistId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (artistId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, artistId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
            final Subscribe _result;
            // Only the first row is mapped. With no ORDER BY, which of several rows sharing one
            // artistId comes first is not fixed. No rows gives null.
            if (_cursor.moveToFirst()) {
                _result = new Subscribe();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
                }
                _result.setArtistId(_tmpArtistId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Subscribe> queryAll() {
        final String _sql = "SELECT * FROM tb_subscribe ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
            // The list is sized to the row count, and an empty table yields an empty list rather
            // than null.
            final List<Subscribe> _result = new ArrayList<Subscribe>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Subscribe _item;
                _item = new Subscribe();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
                }
                _item.setArtistId(_tmpArtistId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The entity needs no type converters, so this list is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
