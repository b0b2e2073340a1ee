/*
 * Builds one DAO per table for a given database and identity-scope type, and registers each
 * against its entity class so that the session's generic entity calls find the right DAO.
 */
package com.rallerel.open.xweb.db.dao3;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO 的 DaoSession：持有各表的 DAO
 */
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig fileDownloadInfoDaoConfig;
    public final DaoConfig xAppInfoDBDaoConfig;

    public final FileDownloadInfoDao fileDownloadInfoDao;
    public final XAppInfoDBDao xAppInfoDBDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config from DaoMaster is cloned, so each session gets its own identity scope instead
        // of sharing one cache with other sessions.
        fileDownloadInfoDaoConfig = daoConfigMap.get(FileDownloadInfoDao.class).clone();
        fileDownloadInfoDaoConfig.initIdentityScope(type);

        xAppInfoDBDaoConfig = daoConfigMap.get(XAppInfoDBDao.class).clone();
        xAppInfoDBDaoConfig.initIdentityScope(type);

        fileDownloadInfoDao = new FileDownloadInfoDao(fileDownloadInfoDaoConfig, this);
        xAppInfoDBDao = new XAppInfoDBDao(xAppInfoDBDaoConfig, this);

        registerDao(FileDownloadInfo.class, fileDownloadInfoDao);
        registerDao(XAppInfoDB.class, xAppInfoDBDao);
    }

    /**
     * Each accessor returns the same DAO object for the lifetime of this session.
     */
    public FileDownloadInfoDao getFileDownloadInfoDao() {
        return fileDownloadInfoDao;
    }

    public XAppInfoDBDao getXAppInfoDBDao() {
        return xAppInfoDBDao;
    }
}
