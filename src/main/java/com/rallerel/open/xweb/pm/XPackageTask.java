/*
 * Runs on a worker thread to bring one app's offline package up to date by reusing an existing
 * package or by downloading, unzipping and recording a new one. run chooses the path.
 * downloadXAppZip resets the app directory and record, then hands the URL to FileDownloader. Its
 * completion callback calls unZipXApp and marks the record usable only if the index file is found.
 * The stored version is read through the shared XPackageManager, so that manager must already hold
 * a context.
 */
package com.rallerel.open.xweb.pm;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.open.xweb.BaseXWebService;
import com.rallerel.open.xweb.bean.GetAppListBean.XAppInfo;
import com.rallerel.open.xweb.db.dao3.FileDownloadInfo;
import com.rallerel.open.xweb.utils.HttpClientUtil;
import com.rallerel.open.xweb.utils.XBroadcastUtil;
import com.rallerel.open.xweb.utils.XFileUtil;
import com.rallerel.open.xweb.utils.XStorageUtil;
import com.rallerel.open.xweb.utils.XWebHelper;
import com.rallerel.open.xweb.utils.XWebLoger;
import com.rallerel.open.xweb.utils.XZipUtil;

import java.io.File;

public class XPackageTask implements Runnable {
    public Context mContext;
    /**
     * This same object is changed in place (version, usePackage, paths, packageUrl) and then
     * written to the database, so the caller's instance sees these changes.
     */
    public XAppInfo mXAppInfo;

    //应用内点击下载
    public boolean mForce;


    public XPackageTask(Context context, XAppInfo appInfo) {
        this(context, appInfo, false);
    }

    /**
     * force is true only for downloadApp; handleRequestResult uses the two-argument form for
     * priority-1 apps.
     */
    public XPackageTask(Context context, XAppInfo appInfo, boolean force) {
        mContext = context;
        mXAppInfo = appInfo;
        mForce = force;
    }

    @Override
    public void run() {
        if (mXAppInfo != null) {
            // A forced task downloads whatever version is stored locally.
            if (mForce) {
                downloadXAppZip(mXAppInfo);
            } else {
                String hadVersion = XPackageManager.getInstance().getAppOfflineVersionByAppId(mXAppInfo.appId);
                XWebLoger.d("XpackageTask", "run(), priority == 1, mXAppInfo = " + mXAppInfo.appId + ", hadVersion = " + hadVersion);
                // A positive compare result means the server package replaces the local one.
                if (XWebHelper.compare(hadVersion, mXAppInfo.version) > 0) {
                    downloadXAppZip(mXAppInfo);
                } else {
                    // Otherwise the existing files are reused when present, and the record keeps
                    // the local version rather than the server's.
                    if (XWebHelper.checkOfflinePackageExist(mContext, mXAppInfo)) {
                        //更新数据库
                        mXAppInfo.version = hadVersion;
                        mXAppInfo.usePackage = true;
                        mXAppInfo.xAppIndexPath = XWebHelper.getIndexPath(mXAppInfo.originUrl);
                        mXAppInfo.xAppBasePath = XStorageUtil.getMiniAppSourceDir(mContext, mXAppInfo.appId)
                                .getAbsolutePath() + XWebHelper.getPathFromUrl(mXAppInfo.originUrl);
                        XWebHelper.insertXAppInfoToDB(mContext, mXAppInfo);
                    } else {
                        // Files are missing, so a download is needed even though the version check
                        // did not ask for one.
                        downloadXAppZip(mXAppInfo);
                    }
                }
            }
        }
    }

    /**
     * The old directory is deleted and the server record stored before anything else. An early
     * return or a failed download therefore leaves the app with no local files.
     */
    public final void downloadXAppZip(final XAppInfo appInfo) {
        XWebLoger.d("XpackageTask", "downloadXAppZip() begin, appInfo = " + appInfo.appId);
        //删除旧的应用目录，重新写入数据库
        XFileUtil.deleteFile(XStorageUtil.getMiniAppRootPath(mContext) + appInfo.appId);
        XWebHelper.insertXAppInfoToDB(mContext, appInfo);

        // With no packageUrl, or when XWebHelper.isFullCache reports true, the task stops after
        // that reset.
        if (TextUtils.isEmpty(appInfo.packageUrl))
            return;

        if (XWebHelper.isFullCache(mContext))
            return;
        
        String yourSrc = BaseXWebService.config().getSrc();
        String yourHost = BaseXWebService.config().getCustomHost();
        if (!TextUtils.isEmpty(appInfo.packageUrl) && appInfo.packageUrl.startsWith("https")
                && !TextUtils.isEmpty(yourSrc)
                && yourSrc.equalsIgnoreCase("ott") && !TextUtils.isEmpty(yourHost)
                && !yourHost.startsWith("https")) {
            appInfo.packageUrl = appInfo.packageUrl.replaceFirst("https", "http");
        }
        // The archive is saved at the app's zip path, and the listener below decides what happens
        // to the record.
        FileDownloader.getInstance(mContext).startDownload(appInfo.appId, appInfo.packageUrl,
                XStorageUtil.getMiniAppZipPath(mContext, appInfo.appId), new FileDownloader
                        .OnFileDownloadListener() {
                    @Override
                    public void onDownloadProgress(String downloadId, FileDownloadInfo
                            downloadInfo, int percent) {
                    }

                    @Override
                    public void onDownloadError(String downloadId, FileDownloadInfo downloadInfo, String msg) {
                        XWebLoger.d("XpackageTask", "onDownloadError " + downloadId + " ," +
                                "msg : " + msg + " ," +
                                "info: " + downloadInfo.fileName + "===" + downloadInfo
                                .filePath + " === " + downloadInfo.fileUrl);
                        // Same convention as the app-list request: 101 when the network is
                        // inactive, otherwise 100, with status 0.
                        if (!HttpClientUtil.isNetworkActive()) {
                            XBroadcastUtil.sendReportData(mContext, "XWeb-Package-Donwload", "fail",
                                    appInfo.appId, 101, XBroadcastUtil.buildErrorMsg(0, appInfo.packageUrl,
                                            "GET", msg, "onDownloadError"));
                        } else {
                            XBroadcastUtil.sendReportData(mContext, "XWeb-Package-Donwload", "fail",
                                    appInfo.appId, 100, XBroadcastUtil.buildErrorMsg(0, appInfo.packageUrl,
                                            "GET", msg, "onDownloadError"));
                        }
                    }

                    @Override
                    public void onDownloadCompleted(String downloadId, FileDownloadInfo downloadInfo) {
                        XWebLoger.d("XpackageTask", "onDownloadCompleted:" + downloadInfo.fileName);
                        XBroadcastUtil.sendReportData(mContext, "XWeb-Package-Donwload", "success", appInfo.appId);
                        //下载成功后，开始解压
                        if (unZipXApp(downloadInfo.filePath, appInfo.appId, appInfo.packageUrl)) {
                            String indexPath = XStorageUtil.getMiniAppSourceDir(mContext, appInfo.appId).getAbsolutePath() + XWebHelper
                                    .getPathFromUrl(appInfo.originUrl) + File.separator + XWebHelper.getIndexPath(mXAppInfo.originUrl);
                            File indexFile = new File(indexPath);
                            if (indexFile.exists()) {
                                appInfo.usePackage = true;
                                appInfo.xAppIndexPath = XWebHelper.getIndexPath(appInfo.originUrl);
                                appInfo.xAppBasePath = XStorageUtil.getMiniAppSourceDir(mContext, appInfo.appId)
                                        .getAbsolutePath() + XWebHelper.getPathFromUrl(appInfo.originUrl);
                                XWebHelper.insertXAppInfoToDB(mContext, appInfo);
                            }
                        }
                    }

                    // A stopped download is always reported with code 100, with no network check.
                    @Override
                    public void onDownloadStoped(String downloadId, FileDownloadInfo downloadInfo) {
                        XWebLoger.d("XpackageTask", "onDownloadStoped");
                        XBroadcastUtil.sendReportData(mContext, "XWeb-Package-Donwload", "fail",
                                appInfo.appId, 100, XBroadcastUtil.buildErrorMsg(0, appInfo.packageUrl,
                                        "GET", "", "onDownloadStoped"));
                    }

                });
    }

    /**
     * 解压ZIP包
     *
     * @param zipFilePath xx.zip
     * @param appId       应用ID
     * @param url         包下载地址，用于上报
     */
    public final boolean unZipXApp(String zipFilePath, String appId, String url) {

        //解压之前，删除上个版本的文件夹
        XFileUtil.deleteFile(XStorageUtil.getMiniAppDir(mContext, appId).getAbsolutePath());
        //解压到 XWebCachexx/appId/source目录下
        String targetDir = XStorageUtil.getMiniAppSourceDir(mContext, appId).getAbsolutePath();
        // The whole app directory was removed first, so the target source directory starts empty;
        // an empty zipFilePath skips extraction and returns false.
        boolean unzipResult = false;
        if (!TextUtils.isEmpty(zipFilePath)) {
            unzipResult = XZipUtil.unzipFile(zipFilePath, targetDir);
        }
        XWebLoger.d("XpackageTask", "  unZipXApp() unzipResult = " + unzipResult);
        if (unzipResult) {
            XBroadcastUtil.sendReportData(mContext, "XWeb-Package-Unzip", "success", appId);
        } else {
            XBroadcastUtil.sendReportData(mContext, "XWeb-Package-Unzip", "fail", appId, 0,
                    XBroadcastUtil.buildErrorMsg(0, url, "GET", "", ""));
        }
        //解压成功、失败都删除ZIP包
        XFileUtil.deleteFile(zipFilePath);
        // The zip has already been deleted whether or not extraction worked, so a false result
        // means the next attempt must download again.
        return unzipResult;
    }
}
