/*
 * Maps XAppInfoDB objects to rows of XAPP_INFO_DB for greenDAO, using appId as a text primary key
 * that the caller supplies instead of one the database generates. createTable and dropTable issue
 * the DDL. Both bindValues overloads write the fourteen fields by 1-based parameter index through
 * null-skipping bindString helpers, and readEntity reads them back by 0-based column offset
 * through readString. Parameter 1 and offset + 0 therefore both mean APP_ID, and a new column must
 * be added to Properties, the DDL, both binders and readEntity in the same position.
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
 * greenDAO 的 DAO：表 XAPP_INFO_DB，主键 APP_ID
 */
public class XAppInfoDBDao extends AbstractDao<XAppInfoDB, String> {

    public static final String TABLENAME = "XAPP_INFO_DB";

    /**
     * 实体的各列，供 QueryBuilder 使用
     */
    public static class Properties {
        /**
         * Marked as the primary key; the table has no _id column, so rows are identified by this
         * text value.
         */
        public static final Property AppId = new Property(0, String.class, "appId", true, "APP_ID");
        public static final Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public static final Property ExInfo = new Property(2, String.class, "exInfo", false, "EX_INFO");
        public static final Property MaxNative = new Property(3, String.class, "maxNative", false, "MAX_NATIVE");
        public static final Property Md5 = new Property(4, String.class, "md5", false, "MD5");
        public static final Property MinNative = new Property(5, String.class, "minNative", false, "MIN_NATIVE");
        public static final Property OriginUrl = new Property(6, String.class, "originUrl", false, "ORIGIN_URL");
        public static final Property PackageUrl = new Property(7, String.class, "packageUrl", false, "PACKAGE_URL");
        public static final Property Platform = new Property(8, String.class, "platform", false, "PLATFORM");
        public static final Property Priority = new Property(9, int.class, "priority", false, "PRIORITY");
        public static final Property UsePackage = new Property(10, boolean.class, "usePackage", false, "USE_PACKAGE");
        public static final Property Version = new Property(11, String.class, "version", false, "VERSION");
        public static final Property XAppBasePath = new Property(12, String.class, "xAppBasePath", false, "X_APP_BASE_PATH");
        public static final Property XAppIndexPath = new Property(13, String.class, "xAppIndexPath", false, "X_APP_INDEX_PATH");
    }

    public XAppInfoDBDao(DaoConfig config) {
        super(config);
    }

    public XAppInfoDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * SQLite has no boolean type, so USE_PACKAGE is an INTEGER holding 1 or 0; PRIORITY and
     * USE_PACKAGE are NOT NULL to match their primitive fields.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"XAPP_INFO_DB\" (" +
                "\"APP_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"APP_NAME\" TEXT," +
                "\"EX_INFO\" TEXT," +
                "\"MAX_NATIVE\" TEXT," +
                "\"MD5\" TEXT," +
                "\"MIN_NATIVE\" TEXT," +
                "\"ORIGIN_URL\" TEXT," +
                "\"PACKAGE_URL\" TEXT," +
                "\"PLATFORM\" TEXT," +
                "\"PRIORITY\" INTEGER NOT NULL ," +
                "\"USE_PACKAGE\" INTEGER NOT NULL ," +
                "\"VERSION\" TEXT," +
                "\"X_APP_BASE_PATH\" TEXT," +
                "\"X_APP_INDEX_PATH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"XAPP_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, XAppInfoDB entity) {
        // Clears earlier bindings so that a null field leaves NULL in its slot instead of the
        // previous entity's value.
        stmt.clearBindings();
        // A null appId leaves the key parameter NULL, which the NOT NULL constraint on APP_ID
        // rejects.
        bindString(stmt, 1, entity.appId);
        bindString(stmt, 2, entity.appName);
        bindString(stmt, 3, entity.exInfo);
        bindString(stmt, 4, entity.maxNative);
        bindString(stmt, 5, entity.md5);
        bindString(stmt, 6, entity.minNative);
        bindString(stmt, 7, entity.originUrl);
        bindString(stmt, 8, entity.packageUrl);
        bindString(stmt, 9, entity.platform);
        stmt.bindLong(10, entity.priority);
        // Converts the boolean to 1 or 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(11, entity.usePackage ? 1L : 0L);
        bindString(stmt, 12, entity.version);
        bindString(stmt, 13, entity.xAppBasePath);
        bindString(stmt, 14, entity.xAppIndexPath);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, XAppInfoDB entity) {
        // Same sequence as the DatabaseStatement overload, for the SQLiteStatement form; both must
        // bind the same values at the same indexes.
        stmt.clearBindings();
        bindString(stmt, 1, entity.appId);
        bindString(stmt, 2, entity.appName);
        bindString(stmt, 3, entity.exInfo);
        bindString(stmt, 4, entity.maxNative);
        bindString(stmt, 5, entity.md5);
        bindString(stmt, 6, entity.minNative);
        bindString(stmt, 7, entity.originUrl);
        bindString(stmt, 8, entity.packageUrl);
        bindString(stmt, 9, entity.platform);
        stmt.bindLong(10, entity.priority);
        stmt.bindLong(11, entity.usePackage ? 1L : 0L);
        bindString(stmt, 12, entity.version);
        bindString(stmt, 13, entity.xAppBasePath);
        bindString(stmt, 14, entity.xAppIndexPath);
    }

    /**
     * Binds only non-null values, so a skipped slot keeps the NULL set by clearBindings.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Overload of the same helper for SQLiteStatement, which has its own bindString.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // Reads the APP_ID text from the column at offset, or null if that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    protected XAppInfoDB readEntity(Cursor cursor, int offset) {
        XAppInfoDB entity = new XAppInfoDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, XAppInfoDB entity, int offset) {
        // Column k is read at offset + k, so with offset 0 appId is column 0 and xAppIndexPath is
        // column 13. Bind indexes are one higher: version binds at 12 and is read at offset + 11.
        entity.appId = readString(cursor, offset);
        entity.appName = readString(cursor, offset + 1);
        entity.exInfo = readString(cursor, offset + 2);
        entity.maxNative = readString(cursor, offset + 3);
        entity.md5 = readString(cursor, offset + 4);
        entity.minNative = readString(cursor, offset + 5);
        entity.originUrl = readString(cursor, offset + 6);
        entity.packageUrl = readString(cursor, offset + 7);
        entity.platform = readString(cursor, offset + 8);
        entity.priority = cursor.getInt(offset + 9);
        // getShort is enough for the stored 1 or 0; any non-zero value becomes true.
        entity.usePackage = cursor.getShort(offset + 10) != 0;
        entity.version = readString(cursor, offset + 11);
        entity.xAppBasePath = readString(cursor, offset + 12);
        entity.xAppIndexPath = readString(cursor, offset + 13);
    }

    private static String readString(Cursor cursor, int index) {
        // Returns null for SQL NULL, so an empty string and a missing value stay distinct.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final String updateKeyAfterInsert(XAppInfoDB entity, long rowId) {
        // The key is the caller-supplied appId, so the SQLite row id is ignored and the entity is
        // left unchanged.
        return entity.appId;
    }

    @Override
    public String getKey(XAppInfoDB entity) {
        // Returns null for a null entity as well as for one without an appId.
        return entity != null ? entity.appId : null;
    }

    @Override
    public boolean hasKey(XAppInfoDB entity) {
        // entity must not be null here, unlike in getKey.
        return entity.appId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
