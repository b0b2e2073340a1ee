/*
 * Shared helpers for locally stored mini apps: a cache-size check and full wipe, id and URL
 * checks, dotted version comparison, splitting a page URL into directory and HTML file name, and
 * copying app records between the network bean and the database entity. Database reads and writes
 * go through the DAO from XDBManager and turn any exception into false or null.
 * checkOfflinePackageExist combines the storage directory with the URL helpers to find an app's
 * unpacked index page. The app version and device id are cached in static fields after the first
 * successful lookup.
 */
package com.rallerel.open.xweb.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.rallerel.open.xweb.BaseXWebService;
import com.rallerel.open.xweb.bean.GetAppListBean;
import com.rallerel.open.xweb.db.XDBManager;
import com.rallerel.open.xweb.db.dao3.XAppInfoDB;
import com.rallerel.open.xweb.db.dao3.XAppInfoDBDao;

import java.io.File;
import java.net.URL;
import java.util.UUID;

public class XWebHelper {

    //判断存储空间是否满了
    public static boolean isFullCache(Context context) {
        long maxCache = BaseXWebService.config().getMaxCache();
        long miniAppSize = XFileUtil.getFileSize(XStorageUtil.getMiniAppRootPath(context));
        // maxCache is in megabytes and is compared in bytes as a long; 100 gives 104857600. A size
        // exactly at the limit counts as full.
        return miniAppSize >= maxCache * 1024 * 1024;
    }

    /**
     * Removes the unpacked apps, then the downloaded archives, then every database record; the
     * results of the file deletions are not checked before the database is cleared.
     */
    public static void deleteAllApp(Context context) {
        //删除mini App
        XFileUtil.deleteFile(XStorageUtil.getMiniAppRootPath(context));
        //删除zip
        XFileUtil.deleteFile(XStorageUtil.getZipRootPath(context));
        //删除数据库
        clearXAppInfoFromDB(context);
    }

    //检查url是否有效
    public static boolean checkAppUrlValid(String appUrl) {
        return !TextUtils.isEmpty(appUrl);
    }

    //检查appId是否有效
    public static boolean checkAppIdValid(String appId) {
        // Ids starting with "online" count as invalid, so the database lookup and delete below and
        // the report broadcast skip them.
        return !TextUtils.isEmpty(appId) && !appId.startsWith("online");
    }

    /**
     * @param verNameLeft  第一个版本号
     * @param verNameRight 需要比较的版本号
     * @return 0: 相等 ； !0：不相等  (return > 0 verNameRight大于verNameLeft，return < 0 verNameLeft大于verNameRight)
     */
    public static int compare(String verNameLeft, String verNameRight) {
        // Empty counts as lowest: both empty gives 0, only the left empty gives 1, only the right
        // empty gives -1.
        if (TextUtils.isEmpty(verNameLeft) && TextUtils.isEmpty(verNameRight)) {
            XWebLoger.e("XWebHelper", "compare() verNameLeft = null && verNameRight == null, result = 0");
            return 0;
        }

        if (TextUtils.isEmpty(verNameLeft)) {
            XWebLoger.e("XWebHelper", "compare() verNameLeft = null, verNameRight = " + verNameRight + ", result = 1");
            return 1;
        }

        if (TextUtils.isEmpty(verNameRight)) {
            XWebLoger.e("XWebHelper", "compare() verNameRight = null, verNameLeft = " + verNameLeft + ", result = -1");
            return -1;
        }

        if (verNameLeft.equals(verNameRight)) {
            return 0;
        }

        int result = 0;
        String[] arrVerNameLeft = verNameLeft.split("\\.");
        String[] arrVerNameRight = verNameRight.split("\\.");
        int maxLength = Math.min(arrVerNameLeft.length, arrVerNameRight.length);
        int index = 0;
        // Segments are compared first by length and then as text, which orders digit strings
        // numerically without parsing. For "1.10" against "1.9", "9" has length 1 and "10" has
        // length 2, giving 1 - 2 = -1, so the left is newer. Only the sign of the result carries
        // meaning.
        while (index < maxLength) {
            result = arrVerNameRight[index].length() - arrVerNameLeft[index].length();
            if (result != 0) {
                break;
            }
            result = arrVerNameRight[index].compareTo(arrVerNameLeft[index]);
            if (result != 0) {
                break;
            }
            index++;
        }

        if (result == 0) {
            // When all shared segments match, the longer version is greater: left "1.2" and right
            // "1.2.0" give 3 - 2 = 1, so the right counts as newer.
            result = arrVerNameRight.length - arrVerNameLeft.length;
        }
        XWebLoger.d("XWebHelper", "compare() verNameLeft = " + verNameLeft + ", verNameRight = " + verNameRight + ", result = " + result);
        return result;
    }

    /**
     * 从url中得到path()
     *
     * @param url 页面地址
     * @return 去掉html文件名之后的路径
     */
    public static String getPathFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return "";
        }

        String path = uri.getEncodedPath();//the Uri as a path encoded String
        if (TextUtils.isEmpty(path) || TextUtils.equals("/", path)) {
            return "";
        }

        if (path.contains(".html")) {
            int end = path.lastIndexOf("/");
            if (end != -1) {
                return path.substring(0, end);
            }

            return "";
        }

        return path;
    }


    /**
     * 从url中得到indexPath()
     *
     * @param url 页面地址
     * @return html文件名
     */
    public static String getIndexPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return "";
        }

        String path = uri.getEncodedPath();
        if (TextUtils.isEmpty(path) || TextUtils.equals("/", path)) {
            return "";
        }

        if (!path.contains(".html")) {
            return "";
        }

        // The file name is everything after the last '/', so "/a/b/index.html" gives "index.html".
        int start = path.lastIndexOf("/");
        int end = path.length();
        if (start != -1 && end != -1) {
            return path.substring(start + 1, end);
        }

        return "";
    }

    /**
     * 从url中得到host
     *
     * @param url 页面地址
     * @return 协议、主机与端口
     */
    public static String getHostFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            URL urlHost = new URL(url);
            String host = urlHost.getProtocol() + "://" + urlHost.getHost();
            if (urlHost.getPort() != -1) {
                host = host + ":";
                host = host + String.valueOf(urlHost.getPort());
            }
            XWebLoger.d("XWebHelper", "getHostFromUrl() url = " + url + ", host = " + host);
            return host;
        } catch (Exception e) {
            XWebLoger.d("XWebHelper", "getPathFromUrl() Exception = " + e.toString());
        }

        return "";
    }

    /**
     * Copies the same fields that parseToXAppInfo copies back; a field added to one mapping must
     * also be added to the other, or it is lost in a database round trip.
     */
    public static XAppInfoDB parseToXAppInfoDB(GetAppListBean.XAppInfo appInfo) {
        if (appInfo == null) {
            XWebLoger.e("XWebHelper", "parseToXAppInfoDB() info == null");
            return null;
        }

        XAppInfoDB infoDB = new XAppInfoDB();
        infoDB.setAppId(appInfo.appId);
        infoDB.setAppName(appInfo.appName);
        infoDB.setExInfo(appInfo.exInfo);
        infoDB.setMaxNative(appInfo.maxNative);
        infoDB.setMd5(appInfo.md5);
        infoDB.setMinNative(appInfo.minNative);
        infoDB.setOriginUrl(appInfo.originUrl);
        infoDB.setPackageUrl(appInfo.packageUrl);
        infoDB.setPlatform(appInfo.platform);
        infoDB.setPriority(appInfo.priority);
        infoDB.setUsePackage(appInfo.usePackage);
        infoDB.setVersion(appInfo.version);
        infoDB.setXAppBasePath(appInfo.xAppBasePath);
        infoDB.setXAppIndexPath(appInfo.xAppIndexPath);
        return infoDB;
    }

    public static GetAppListBean.XAppInfo parseToXAppInfo(XAppInfoDB infoDB) {
        if (infoDB == null) {
            XWebLoger.e("XWebHelper", "parseToXAppInfo() infoDB == null");
            return null;
        }

        GetAppListBean.XAppInfo appInfo = new GetAppListBean.XAppInfo();
        appInfo.appId = infoDB.appId;
        appInfo.appName = infoDB.appName;
        appInfo.exInfo = infoDB.exInfo;
        appInfo.maxNative = infoDB.maxNative;
        appInfo.md5 = infoDB.md5;
        appInfo.minNative = infoDB.minNative;
        appInfo.originUrl = infoDB.originUrl;
        appInfo.packageUrl = infoDB.packageUrl;
        appInfo.platform = infoDB.platform;
        appInfo.priority = infoDB.priority;
        appInfo.usePackage = infoDB.usePackage;
        appInfo.version = infoDB.version;
        appInfo.xAppBasePath = infoDB.xAppBasePath;
        appInfo.xAppIndexPath = infoDB.xAppIndexPath;
        return appInfo;
    }

    //插入
    public static boolean insertXAppInfoToDB(Context context, GetAppListBean.XAppInfo appInfo) {
        if (appInfo == null) {
            XWebLoger.e("XWebHelper", "insertXAppInfo() appInfo == null");
            return false;
        }

        try {
            XAppInfoDB infoDB = parseToXAppInfoDB(appInfo);
            if (infoDB == null) {
                XWebLoger.e("XWebHelper", "insertXAppInfo() infoDB == null");
                return false;
            }

            // insertOrReplace overwrites a record with the same key and returns a row id; -1
            // counts as failure, and any exception also gives false.
            final long removeResult = XDBManager.getInstance(context).getXAppInfoDBDao().insertOrReplace(infoDB);
            final boolean result = removeResult != -1;
            if (!result) {
                XWebLoger.e("XWebHelper", "insertXAppInfo() failed !!!!!!, appid = " + appInfo.appId);
            }
            return result;
        } catch (Exception e) {
            XWebLoger.e("XWebHelper", "insertXAppInfo() Exception, appid = " + appInfo.appId + ", e = " + e.toString());
        }
        return false;
    }

    //删除
    public static boolean deleteXAppInfoFromDB(Context context, String appId) {
        if (!XWebHelper.checkAppIdValid(appId)) {
            XWebLoger.e("XWebHelper", "deleteXAppInfoFromDB() appid is unalid !!!");
            return false;
        }

        try {
            // Uses appId as the record key; true means only that no exception was thrown.
            XDBManager.getInstance(context).getXAppInfoDBDao().deleteByKey(appId);
            return true;
        } catch (Exception e) {
            XWebLoger.e("XWebHelper", "deleteXAppInfoFromDB() Exception = " + e.toString());
        }
        return false;
    }

    //清空
    public static boolean clearXAppInfoFromDB(Context context) {
        try {
            // Removes every app record; deleteAllApp relies on this for the database part of a
            // full wipe.
            XDBManager.getInstance(context).getXAppInfoDBDao().deleteAll();
            return true;
        } catch (Exception e) {
            XWebLoger.e("XWebHelper", "clearXAppInfoFromDB() Exception = " + e.toString());
        }
        return false;
    }

    //获取
    public static GetAppListBean.XAppInfo getXAppInfoFromDB(Context context, String appId) {
        if (!XWebHelper.checkAppIdValid(appId)) {
            XWebLoger.e("XWebHelper", "getXAppInfo() appid is unvalid !!!");
            return null;
        }

        try {
            // Any exception from the query, including one from unique(), is logged and gives null,
            // the same as an invalid id.
            XAppInfoDB infoDB = XDBManager.getInstance(context).getXAppInfoDBDao().queryBuilder().where(
                    XAppInfoDBDao.Properties.AppId.eq(appId)).build().unique();
            return parseToXAppInfo(infoDB);
        } catch (Exception e) {
            XWebLoger.e("XWebHelper", "getXAppInfoFromDB() Exception = " + e.toString());
        }
        return null;
    }

    public static boolean checkOfflinePackageExist(Context context, GetAppListBean.XAppInfo appInfo) {
        if (appInfo == null) {
            return false;
        }

        final File appDir = XStorageUtil.getMiniAppSourceDir(context, appInfo.appId);
        // An absent directory, a path that is not a directory, or an empty directory means there
        // is no package, before the index file is checked.
        if (appDir == null || !appDir.exists() || !appDir.isDirectory() || appDir.list() == null || appDir.list().length == 0) {
            return false;
        }

        final String indexUrl = appDir.getAbsolutePath() + XWebHelper.getPathFromUrl(appInfo.originUrl) + File.separator + XWebHelper.getIndexPath(appInfo.originUrl);
        return new File(indexUrl).exists();
    }

    /**
     * Null until the first successful lookup in getAppVersion.
     */
    public static String appVersion;//当前应用版本号缓存

    public static String getAppVersion(Context context) {
        if (appVersion == null) {
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            } catch (Exception e) {
                Log.e("XWebHelper", e.getMessage(), e);
                // Failure returns "1.0" without caching it, so the next call asks the package
                // manager again.
                return "1.0";
            }
        }

        return appVersion;
    }

    /**
     * Null until getDeviceId succeeds; held only in memory for the life of the process.
     */
    public static String did;//设备ID缓存

    public static String getDeviceId(Context ctx) {
        if(did == null) {
            try {
                String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                // 忽略这个固定的 ANDROID_ID，按空值处理
                if ("9774d56d682e549c".equals(id)) {
                    id = null;
                }
                // The id is MD5-hashed to hex. When ANDROID_ID is empty or ignored, a random UUID
                // is hashed instead, and because that result is cached only in memory, a new
                // process gets a different id.
                did = Md5Util.getMD5Hex(TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id);
            } catch (Exception e) {
                // On exception did stays null, so this call returns null and the next call
                // retries.
                e.printStackTrace();
            }
        }

        return did;
    }

    public static String getSdkVersion() {
        return "open-1.2.2";
    }

}
