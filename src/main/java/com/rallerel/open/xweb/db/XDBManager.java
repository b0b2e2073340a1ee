/*
 * Opens the xweb.db database once per process and hands out the two table DAOs from one shared
 * session. getInstance creates the instance lazily with double-checked locking on the class, and
 * the volatile field makes the finished instance visible to other threads.
 */
package com.rallerel.open.xweb.db;

import android.content.Context;

import com.rallerel.open.xweb.db.dao3.DaoMaster;
import com.rallerel.open.xweb.db.dao3.DaoSession;
import com.rallerel.open.xweb.db.dao3.FileDownloadInfoDao;
import com.rallerel.open.xweb.db.dao3.XAppInfoDBDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * XWeb 数据库（xweb.db）入口，进程内单例
 */
public class XDBManager {
    public static final String DB_NAME = "xweb.db";

    public static volatile XDBManager sInstance;

    public DaoSession mDaoSession;

    private XDBManager(Context context) {
        // The helper is given the application context rather than the caller's context.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // 不缓存实体，每次查询都读库（多个下载线程会同时读写）
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static XDBManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (XDBManager.class) {
                if (sInstance == null) {
                    sInstance = new XDBManager(context);
                }
            }
        }
        return sInstance;
    }

    public FileDownloadInfoDao getFileDownloadInfoDao() {
        return mDaoSession.getFileDownloadInfoDao();
    }

    public XAppInfoDBDao getXAppInfoDBDao() {
        return mDaoSession.getXAppInfoDBDao();
    }
}
