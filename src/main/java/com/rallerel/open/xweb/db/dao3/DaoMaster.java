/*
 * Defines schema version 1 and the two tables, FILE_DOWNLOAD_INFO and XAPP_INFO_DB. The
 * constructor registers both DAO classes so that newSession can build a DaoSession from their
 * configs. OpenHelper creates the tables on first open, and DevOpenHelper handles a version change
 * by dropping and recreating them, so any stored rows are lost.
 */
package com.rallerel.open.xweb.db.dao3;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO 的 DaoMaster：建表、删表，创建 DaoSession
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes DevOpenHelper.onUpgrade run on existing databases, which empties
     * both tables.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FileDownloadInfoDao.createTable(db, ifNotExists);
        XAppInfoDBDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        FileDownloadInfoDao.dropTable(db, ifExists);
        XAppInfoDBDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FileDownloadInfoDao.class);
        registerDaoClass(XAppInfoDBDao.class);
    }

    @Override
    public DaoSession newSession() {
        // This default session uses a session-wide identity scope, unlike XDBManager, which asks
        // for none.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 首次打开时建表
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because this runs on a database with no schema yet, or right
            // after onUpgrade has dropped both tables.
            createAllTables(db, false);
        }
    }

    /**
     * 升级时删除所有表后重建（表中只有可重新获取的缓存数据）
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
