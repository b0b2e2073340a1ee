/*
 * Maps FileDownloadInfo objects to rows of FILE_DOWNLOAD_INFO for greenDAO. createTable and
 * dropTable issue the DDL, both bindValues overloads write the nine fields into a statement, and
 * the readEntity methods rebuild an entity from a cursor. Index 0 is the auto-increment _id and
 * indexes 1 to 8 follow the Properties order, so the DDL, both binders, readEntity and Properties
 * must change together. After an insert, greenDAO passes the new row id back through
 * updateKeyAfterInsert, which stores it on the entity.
 */
package com.rallerel.open.xweb.db.dao3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO 的 DAO：表 FILE_DOWNLOAD_INFO
 */
public class FileDownloadInfoDao extends AbstractDao<FileDownloadInfo, Long> {

    public static final String TABLENAME = "FILE_DOWNLOAD_INFO";

    /**
     * 实体的各列，供 QueryBuilder 使用
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; the last is the SQL column name, here _id
         * rather than ID.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property FileId = new Property(1, String.class, "fileId", false, "FILE_ID");
        public static final Property FileUrl = new Property(2, String.class, "fileUrl", false, "FILE_URL");
        public static final Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public static final Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public static final Property CompleteSize = new Property(5, long.class, "completeSize", false, "COMPLETE_SIZE");
        public static final Property TotalSize = new Property(6, long.class, "totalSize", false, "TOTAL_SIZE");
        public static final Property OperateTime = new Property(7, long.class, "operateTime", false, "OPERATE_TIME");
        public static final Property Status = new Property(8, int.class, "status", false, "STATUS");
    }

    public FileDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public FileDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
     * existing table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The size, time and status columns are NOT NULL to match their primitive fields; the four
        // text columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWNLOAD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_ID\" TEXT," +
                "\"FILE_URL\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"COMPLETE_SIZE\" INTEGER NOT NULL ," +
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," +
                "\"OPERATE_TIME\" INTEGER NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownloadInfo entity) {
        // Clearing first matters because statements are reused: a null field skips its bind, and
        // without the clear the previous entity's value would stay in that slot.
        stmt.clearBindings();
        if (entity.id != null) {
            // Binding parameter 1 only when id is set lets an insert with a null id leave _id
            // NULL, so SQLite's AUTOINCREMENT picks the next key.
            stmt.bindLong(1, entity.id);
        }
        if (entity.fileId != null) {
            stmt.bindString(2, entity.fileId);
        }
        if (entity.fileUrl != null) {
            stmt.bindString(3, entity.fileUrl);
        }
        if (entity.filePath != null) {
            stmt.bindString(4, entity.filePath);
        }
        if (entity.fileName != null) {
            stmt.bindString(5, entity.fileName);
        }
        // Primitive fields are bound every time; status is an int widened to long by bindLong.
        stmt.bindLong(6, entity.completeSize);
        stmt.bindLong(7, entity.totalSize);
        stmt.bindLong(8, entity.operateTime);
        stmt.bindLong(9, entity.status);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownloadInfo entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.fileId != null) {
            stmt.bindString(2, entity.fileId);
        }
        if (entity.fileUrl != null) {
            stmt.bindString(3, entity.fileUrl);
        }
        if (entity.filePath != null) {
            stmt.bindString(4, entity.filePath);
        }
        if (entity.fileName != null) {
            stmt.bindString(5, entity.fileName);
        }
        stmt.bindLong(6, entity.completeSize);
        stmt.bindLong(7, entity.totalSize);
        stmt.bindLong(8, entity.operateTime);
        stmt.bindLong(9, entity.status);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, otherwise the row id from the column at offset.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected FileDownloadInfo readEntity(Cursor cursor, int offset) {
        FileDownloadInfo entity = new FileDownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FileDownloadInfo entity, int offset) {
        // offset is where this entity's columns start in the cursor row, so table column k is read
        // at offset + k; with offset 0, for example, STATUS comes from column 8.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.fileId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.fileUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.filePath = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.fileName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // The NOT NULL columns are read without an isNull check.
        entity.completeSize = cursor.getLong(offset + 5);
        entity.totalSize = cursor.getLong(offset + 6);
        entity.operateTime = cursor.getLong(offset + 7);
        entity.status = cursor.getInt(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(FileDownloadInfo entity, long rowId) {
        // Writes the generated row id back so that the same object can later be updated or deleted
        // by key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(FileDownloadInfo entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(FileDownloadInfo entity) {
        // A null id counts as no key; entity must not be null here, unlike in getKey.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
