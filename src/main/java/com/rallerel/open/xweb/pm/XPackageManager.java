/*
 * Keeps a local database of web app package records in step with an app list fetched from a
 * server, and answers queries about each app's offline package. requestAppList builds a GET URL
 * from the configured host, path and device parameters and sends it asynchronously. A 200 reply is
 * parsed and passed to handleRequestResult, which filters entries by native app version, clears
 * the zip directory, and drops local directories and records missing from the filtered list. It
 * then either queues an XPackageTask for each priority-1 entry or updates the record inline. Every
 * query reads records through XWebHelper with mContext, so init or setContext must run on the
 * shared instance first.
 */
package com.rallerel.open.xweb.pm;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.open.xweb.BaseXWebService;
import com.rallerel.open.xweb.bean.GetAppListBean;
import com.rallerel.open.xweb.bean.GetAppListBean.XAppInfo;
import com.rallerel.open.xweb.utils.HttpClientUtil;
import com.rallerel.open.xweb.utils.JsonUtil;
import com.rallerel.open.xweb.utils.XBroadcastUtil;
import com.rallerel.open.xweb.utils.XFileUtil;
import com.rallerel.open.xweb.utils.XStorageUtil;
import com.rallerel.open.xweb.utils.XWebCoreConstants;
import com.rallerel.open.xweb.utils.XWebHelper;
import com.rallerel.open.xweb.utils.XWebLoger;
import com.rallerel.open.xweb.utils.XWebThreadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * XPackageManager manager all Package，如增加、移除、查询。。。等等
 */
public class XPackageManager {
    private static final String TAG = "XPackageManager";

    /**
     * Lazily created by getInstance; XPackageTask also reaches the manager through it, so both
     * share one mContext.
     */
    public static XPackageManager mXPackageManager;

    /**
     * Application context set by init or setContext; it stays null until then, and every record
     * lookup passes it to XWebHelper.
     */
    public Context mContext;

    /**
     * Creation happens under the class lock, so concurrent first calls still end up with one
     * instance.
     */
    public static XPackageManager getInstance() {
        synchronized (XPackageManager.class) {
            if (mXPackageManager == null)
                mXPackageManager = new XPackageManager();
        }
        return mXPackageManager;
    }

    /**
     * The stored context is the application context, but a requested refresh uses the context
     * passed in for device id, version and broadcasts.
     */
    public void init(Context context, boolean requestList) {
        XWebLoger.d(TAG, "init()");
        mContext = context.getApplicationContext();
        if (requestList) {
            requestAppList(context);
        }
    }

    public void setContext(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public XAppInfo getAppInfo(String appId) {
        return XWebHelper.getXAppInfoFromDB(mContext, appId);
    }

    /**
     * Returns "" both when no record exists and when usePackage is false; handleRequestResult and
     * XPackageTask treat "" as having no usable local package.
     */
    public String getAppOfflineVersionByAppId(String appId) {
        XAppInfo appInfo = getAppInfo(appId);
        String version = "";
        if (appInfo == null)
            return version;

        if (appInfo.usePackage) {
            version = appInfo.version;
        }

        return version;
    }

    /**
     * Yields null either for an unknown appId or for a record whose package is not in use, so
     * callers cannot tell these cases apart.
     */
    public String getAppIndexPathByAppId(String appId) {
        XAppInfo appInfo = getAppInfo(appId);
        String indexPath =  null;
        if (appInfo == null)
            return indexPath;
        indexPath = appInfo.usePackage ? appInfo.xAppIndexPath : null;

        return indexPath;
    }

    public String getAppBasePathByAppId(String appId) {
        XAppInfo appInfo = getAppInfo(appId);
        String basePath = null;
        if (appInfo == null)
            return basePath;
        basePath = appInfo.usePackage ? appInfo.xAppBasePath : null;

        return basePath;
    }

    /**
     * Passes force = true, so the task downloads straight away without comparing versions; an
     * unknown appId does nothing.
     */
    public void downloadApp(String appId) {
        XAppInfo appInfo = getAppInfo(appId);
        if (appInfo != null) {
            XPackageTask packageTask = new XPackageTask(mContext, appInfo, true);
            XWebThreadManager.execute(packageTask);
        }
    }

    /**
     * Reflects only the stored usePackage flag; the files on disk are not checked here.
     */
    public boolean isDownloadAndUnzip(String appId) {
        XAppInfo appInfo = getAppInfo(appId);
        if (appInfo != null) {
            return appInfo.usePackage;
        }
        return false;
    }

    public final void requestAppList(final Context ctx) {
        XWebLoger.d(TAG, "requestAppList()");
        final OkHttpClient client = HttpClientUtil.getOkhttpClient();
        if (client == null) {
            XWebLoger.e(TAG, "requestAppList() client == null");
            return;
        }
        // A non-empty custom host replaces the built-in base URL, and a non-empty custom path
        // replaces "app/getAppList". The two are joined with no separator, so one of them must
        // supply the slash.
        String BASE_URL = XWebCoreConstants.URL_XWEB_BASE;
        String host = BaseXWebService.config().getCustomHost();
        if (!TextUtils.isEmpty(host)) {
            BASE_URL = host;
        }
        String url = BASE_URL;
        String path = BaseXWebService.config().getCustomPath();
        path = !TextUtils.isEmpty(path) ? path : "app/getAppList";
        final HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url + path).newBuilder();
        httpUrlBuilder.addQueryParameter("did", XWebHelper.getDeviceId(ctx))
                .addQueryParameter("uuid", "")
                .addQueryParameter("ticket", "")
                .addQueryParameter("appVersion", XWebHelper.getAppVersion(ctx))
                .addQueryParameter("osType", "android")
                .addQueryParameter("platform", "android")
                // 设备来源
                .addQueryParameter("src", BaseXWebService.config().getSrc());

        // childSrc is only sent when configured, while src is always added even if empty.
        if (!TextUtils.isEmpty(BaseXWebService.config().getChildSrc())) {
            httpUrlBuilder.addQueryParameter("childSrc", BaseXWebService.config().getChildSrc());
        }

        final Request request = new Request.Builder()
                .get()
                .url(httpUrlBuilder.build())
                .headers(new Headers.Builder().build())
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                XWebLoger.d(TAG, "requestAppList() onFailure: " + e.toString());
                // The failure report uses code 101 when the network is inactive and 100 otherwise,
                // with status 0 in the error message because no response arrived.
                if (!HttpClientUtil.isNetworkActive()) {
                    XBroadcastUtil.sendReportData(ctx, "XWeb-AppInfo-Update", "fail", "", 101,
                            XBroadcastUtil.buildErrorMsg(0, httpUrlBuilder.toString(), "GET", "", e.toString()));
                } else {
                    XBroadcastUtil.sendReportData(ctx, "XWeb-AppInfo-Update", "fail", "", 100,
                            XBroadcastUtil.buildErrorMsg(0, httpUrlBuilder.toString(), "GET", "", e.toString()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String result = "";
                    // The body is read before the status check, so non-200 reports can include the
                    // server's text.
                    if (response != null && response.body() != null) {
                        result = response.body().string();
                    }
                    int code = response.code();
                    // Only 200 is treated as success; any other code is reported with that code
                    // and the body. Parse or handling errors are caught below and only logged,
                    // after the success report has already been sent.
                    if (code == 200) {
                        XBroadcastUtil.sendReportData(ctx, "XWeb-AppInfo-Update", "success", "");
                        GetAppListBean getAppListBean = (GetAppListBean) JsonUtil.jsonStringToGenericObject(result, GetAppListBean.class);
                        handleRequestResult(ctx, getAppListBean);
                    } else {
                        XBroadcastUtil.sendReportData(ctx, "XWeb-AppInfo-Update", "fail", "", 100,
                                XBroadcastUtil.buildErrorMsg(code, httpUrlBuilder.toString(), "GET", result, "server error!!!"));
                    }
                } catch (Exception e) {
                    XWebLoger.e(TAG, "requestAppList() Exception = " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * A null, data-less or empty list wipes every app record through deleteAllApp.
     */
    public final void handleRequestResult(Context context, GetAppListBean appListBean) {
        if (appListBean == null || appListBean.data == null || appListBean.data.isEmpty()) {
            XWebHelper.deleteAllApp(context);
            return;
        }
        XWebLoger.d(TAG, "handleRequestResult() size = " + appListBean.data.size());
        // Filtering comes before the cleanup, so apps rejected by version count as unused and lose
        // their directories and records.
        List<XAppInfo> appInfoList = filterAppByVersion(context, appListBean.data);
        //每次更新后，首先删除所有tmp下的zip包
        XFileUtil.deleteFile(XStorageUtil.getZipRootPath(context));
        //删除本地无效的文件（请求配置表，与本地包已经不相符了）
        deleteUnusedFile(context, appInfoList);

        // If every entry was filtered out, all remaining records are removed as well.
        if (appInfoList == null || appInfoList.size() <= 0) {
            XWebHelper.deleteAllApp(context);
            return;
        }

        for (XAppInfo appInfo : appInfoList) {
            // Priority-1 apps go to a background task that may download. The rest are handled here
            // on the callback thread and are never downloaded in this method; downloadApp can
            // fetch them later.
            if (appInfo.priority == 1) {
                XPackageTask packageTask = new XPackageTask(context, appInfo);
                XWebThreadManager.execute(packageTask);
            } else {
                String hadVersion = getAppOfflineVersionByAppId(appInfo.appId);
                XWebLoger.d(TAG, "handleRequestResult(), priority != 1, appInfo = " + appInfo.appId + ", hadVersion = " + hadVersion);
                // Without a usable local version, the app directory is removed and the server
                // record is stored unchanged.
                if (TextUtils.isEmpty(hadVersion)) {
                    XFileUtil.deleteFile(XStorageUtil.getMiniAppRootPath(context) + appInfo.appId);
                    XWebHelper.insertXAppInfoToDB(context, appInfo);
                } else if (XWebHelper.compare(hadVersion, appInfo.version) > 0) {
                    XFileUtil.deleteFile(XStorageUtil.getMiniAppRootPath(context) + appInfo.appId);
                    XWebHelper.insertXAppInfoToDB(context, appInfo);
                } else {
                    // Otherwise an existing package is kept: the record takes the local version,
                    // and its index and base paths are rebuilt from originUrl under the app's
                    // source directory. If the files are missing, the server record is stored as
                    // is.
                    if (XWebHelper.checkOfflinePackageExist(context, appInfo)) {
                        appInfo.version = hadVersion;
                        appInfo.usePackage = true;
                        appInfo.xAppIndexPath = XWebHelper.getIndexPath(appInfo.originUrl);
                        appInfo.xAppBasePath = XStorageUtil.getMiniAppSourceDir(context, appInfo.appId).getAbsolutePath() + XWebHelper
                                .getPathFromUrl(appInfo.originUrl);
                        XWebHelper.insertXAppInfoToDB(context, appInfo);
                    } else {
                        XWebHelper.insertXAppInfoToDB(context, appInfo);
                    }
                }
            }
        }
    }

    /**
     * Always returns a new list, which is empty for null or empty input, and keeps the order of
     * entries that pass filterAppByVersionInternal.
     */
    public final List<XAppInfo> filterAppByVersion(Context context, List<XAppInfo> data) {
        List<XAppInfo> appInfoList = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (XAppInfo appInfo : data) {
                boolean result = filterAppByVersionInternal(context, appInfo);
                if (result) {
                    appInfoList.add(appInfo);
                }
            }
            XWebLoger.d(TAG, "filterAppByVersion() size = " + appInfoList.size());
        }
        return appInfoList;
    }

    /**
     * Each child name under the mini-app root is treated as an appId. hadFile stays true when no
     * list entry matches, and then both the directory and its record are deleted. A null list
     * deletes every child, and entries with an empty appId never match.
     */
    public final void deleteUnusedFile(Context context, List<XAppInfo> appInfoList) {
        File rootPathFile = new File(XStorageUtil.getMiniAppRootPath(context));
        if (rootPathFile.exists() && rootPathFile.list() != null && rootPathFile.isDirectory()) {
            File[] files = rootPathFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String appId = file.getName();
                    // 本地目录不在配置表中时删除
                    boolean hadFile = true;
                    if (appInfoList != null) {
                        for (XAppInfo appInfo : appInfoList) {
                            if (!TextUtils.isEmpty(appInfo.appId) && appInfo.appId.equals(appId)) {
                                hadFile = false;
                                break;
                            }
                        }
                    }

                    if (hadFile) {
                        XFileUtil.deleteFile(XStorageUtil.getMiniAppRootPath(context) + appId);
                        XWebHelper.deleteXAppInfoFromDB(context, appId);
                    }
                }
            }
        }
    }

    /**
     * A null appInfo passes. With both bounds empty the result is true. With only maxNative set,
     * the result is false when compare(appVersion, maxNative) < 0. With minNative set, the result
     * is also false when compare(minNative, appVersion) < 0.
     */
    public final boolean filterAppByVersionInternal(Context context, XAppInfo appInfo) {
        /*
          比较当前版本与maxNative、minNative大小
             (1) 当前版本>maxNative, 则不满足需求
             (2) 当前版本<minNative, 则不满足需求
         */
        boolean result = true;
        String appVersion = XWebHelper.getAppVersion(context);
        if (appInfo != null) {
            boolean nativeVersion = true;
            if (!TextUtils.isEmpty(appInfo.maxNative) && XWebHelper.compare(appVersion, appInfo.maxNative) < 0) {
                nativeVersion = false;
            }

            if (!TextUtils.isEmpty(appInfo.minNative)) {
                if (!nativeVersion || XWebHelper.compare(appInfo.minNative, appVersion) < 0) {
                    result = false;
                }
            } else {
                result = nativeVersion;
            }
        }
        XWebLoger.d(TAG, "filterAppByVersionInternal() : result = " + result);
        return result;
    }

}
