/*
 * Works out, at construction, where an H5 app loads from: the given URL or the listed originUrl,
 * plus local package paths. It reads the app's XAppInfo from the database once, so later changes
 * to that entry are not reflected. Offline mode needs both usePackage and a package present on
 * disk, and only then are the base and index paths copied; otherwise they stay null.
 */
package com.rallerel.open.xweb.config;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.open.xweb.bean.GetAppListBean.XAppInfo;
import com.rallerel.open.xweb.utils.XStorageUtil;
import com.rallerel.open.xweb.utils.XWebHelper;

import java.io.File;

/**
 * 一个 H5 应用的加载配置：线上地址，以及本地离线包（已下载解压时）的位置
 * 离线包状态在创建时从数据库读取。
 */
public class AppConfig {

    public String mAppId;
    public String mSrc;
    public String mOnlineUrl;
    public boolean mOfflinePackage;
    public String mAppBasePath;
    public String mAppIndexPath;

    /**
     * @param url 线上地址，为空时用应用列表中的 originUrl
     */
    public AppConfig(Context context, String appId, String src, String url) {
        mAppId = appId;
        mSrc = src;
        mOnlineUrl = url;
        // With no database entry, mOnlineUrl stays as given, possibly empty, and offline mode is
        // off.
        XAppInfo appInfo = XWebHelper.getXAppInfoFromDB(context, appId);
        if (appInfo != null) {
            if (TextUtils.isEmpty(mOnlineUrl)) {
                mOnlineUrl = appInfo.originUrl;
            }
            mOfflinePackage = appInfo.usePackage && XWebHelper.checkOfflinePackageExist(context, appInfo);
            if (mOfflinePackage) {
                mAppBasePath = appInfo.xAppBasePath;
                mAppIndexPath = appInfo.xAppIndexPath;
            }
        }
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOnlineUrl() {
        return mOnlineUrl;
    }

    public boolean isOfflinePackage() {
        return mOfflinePackage;
    }

    public String getAppBasePath() {
        return mAppBasePath;
    }

    public String getAppIndexPath() {
        return mAppIndexPath;
    }

    /**
     * 离线包解压目录，以分隔符结尾；线上地址的 host 部分替换为它即得到本地文件路径
     */
    public String getMiniAppSourcePath(Context context) {
        return XStorageUtil.getMiniAppSourceDir(context, mAppId).getAbsolutePath() + File.separator;
    }
}
