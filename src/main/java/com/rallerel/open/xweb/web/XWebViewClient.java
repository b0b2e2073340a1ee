/*
 * Serves pages of an offline app package from local files instead of the network, and reports
 * entrance and load-outcome events through XBroadcastUtil. setAppConfig derives onlineHost and
 * localHost, the two prefixes that getOfflineUrl swaps to turn a remote URL into a file path, and
 * interceptResource opens that file for both shouldInterceptRequest overloads. The index page is
 * any URL that contains the configured online URL, and only index URLs produce reports. Two lists
 * record reported URLs, so each event fires at most once per URL for the life of this client. SSL
 * errors ask the user through a dialog when the context is a live Activity and are cancelled
 * otherwise.
 */
package com.rallerel.open.xweb.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.rallerel.open.xweb.config.AppConfig;
import com.rallerel.open.xweb.utils.XBroadcastUtil;
import com.rallerel.open.xweb.utils.XWebHelper;
import com.rallerel.open.xweb.utils.XWebLoger;
import com.rallerel.open.xwebcore.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class XWebViewClient extends WebViewClient {
private static final String TAG = XWebViewClient.class.getSimpleName();
    /**
     * Host of the online URL plus a separator, or empty when the result does not start with http.
     */
    private String onlineHost = "";
    /**
     * Local directory of the mini app sources; offline paths must resolve inside it.
     */
    private String localHost = "";
    private AppConfig mAppConfig;
    private Context mContext;

    /**
     * URLs that have already produced an entrance event.
     */
    private List<String> mLoadUrlList;
    /**
     * URLs whose load outcome has already been reported, whether success or failure.
     */
    private List<String> mFailUrlList;

    public XWebViewClient(Context context, AppConfig appConfig) {
        this.mContext = context;
        this.mLoadUrlList = new ArrayList<>();
        this.mFailUrlList = new ArrayList<>();
        setAppConfig(appConfig);
    }

    public void setAppConfig(AppConfig appConfig) {
        this.mAppConfig = appConfig;
        if (mAppConfig != null) {
            // The hosts are recomputed on each non-null call; a null config keeps the previous
            // hosts.
            onlineHost = XWebHelper.getHostFromUrl(mAppConfig.getOnlineUrl()) + File.separator;
            localHost = mAppConfig.getMiniAppSourcePath(mContext);
            if (TextUtils.isEmpty(onlineHost) || !onlineHost.startsWith("http")) {
                onlineHost = "";
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        reportLoadSucceed(s);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webRequest, WebResourceError webError) {
        // The error code passed on is always 0; reportLoadFail then ignores any URL that is not
        // the index.
        String errorMsg = XBroadcastUtil.buildErrorMsg(0, webRequest.getUrl().toString(), "", "", webError.toString());
        reportLoadFail(webRequest.getUrl().toString(), 0, errorMsg);
        super.onReceivedError(webView, webRequest, webError);
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError sslError) {
        // Without an Activity no dialog can be shown, so the load with the certificate error is
        // cancelled.
        if (!(mContext instanceof Activity)) {
            // 无法询问用户时拒绝证书错误的页面
            handler.cancel();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A destroyed or finishing Activity cannot show a dialog either; isDestroyed needs API
            // 17, so below that level this check is skipped.
            if (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
                handler.cancel();
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(R.string.mg_ssl_error);
        builder.setPositiveButton(R.string.dialog_continue_play, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Proceeding loads the page despite the certificate error.
                handler.proceed();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.me_setting_confirm_dialog_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.cancel();
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        WebResourceResponse response = interceptResource(url);
        // The entrance event records whether the index was served from the local package (local)
        // or from the network (remote).
        reportLoadEntrance(url, response != null);
        if (response == null) {
            // On a miss, the superclass's string overload decides; its default returns null, so
            // the WebView fetches from the network.
            return super.shouldInterceptRequest(view, url);
        }
        return response;
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = interceptResource(url);
        reportLoadEntrance(url, response != null);
        if (response == null) {
            return super.shouldInterceptRequest(view, url);
        }
        return response;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        XWebLoger.e(TAG, "onLoadResource() url = " + url);
        super.onLoadResource(view, url);
    }

    private WebResourceResponse interceptResource(String url) {
        // Interception needs a non-empty http URL and an offline-package config; anything else
        // returns null and loads normally.
        if (!TextUtils.isEmpty(url) && mAppConfig != null && mAppConfig.isOfflinePackage() && url.startsWith("http")) {
            String localUrl = getOfflineUrl(url);
            if (!TextUtils.isEmpty(localUrl)) {
                try {
                    FileNameMap fileNameMap = URLConnection.getFileNameMap();  //内容类型的相应数据
                    String type = fileNameMap.getContentTypeFor(localUrl);
                    if (TextUtils.isEmpty(type)) {
                        type = "*/*";
                    }
                    // If opening the file fails, returning null sends the request to the network
                    // instead.
                    return new WebResourceResponse(type, "utf-8", new FileInputStream(localUrl));
                } catch (Exception e) {
                    XWebLoger.e(TAG, "interceptResource() Exception : " + e.toString());
                    return null;
                }
            }
        }
        return null;
    }

    private String getOfflineUrl(String originUrl) {
        if (!TextUtils.isEmpty(originUrl) && originUrl.startsWith("http") && mAppConfig != null && mAppConfig.isOfflinePackage()) {
            String localPath;
            // The index URL maps to appBasePath/appIndexPath, whatever its path or query.
            if (isIndexFile(originUrl)) {
                localPath = mAppConfig.getAppBasePath() + File.separator + mAppConfig.getAppIndexPath();
            } else {
                String url = originUrl;
                if (url.contains("?")) {
                    String[] splitStr = url.split("\\?");
                    url = splitStr[0];
                }
                localPath = url.replace(onlineHost, localHost);
                // Rejects paths that resolve outside localHost, such as ones using .. segments, so
                // only files under the package directory are served.
                if (!isInsideDir(localHost, localPath)) {
                    localPath = "";
                }
            }
            if (!TextUtils.isEmpty(localPath)) {
                File file = new File(localPath);
                // Only an existing regular file counts; directories and missing files give an
                // empty result, which falls back to the network.
                if (file.exists() && file.isFile()) {
                    XWebLoger.d(TAG, "getOfflineUrl() originUrl = " + originUrl + ", returnUrl = " + localPath);
                    return localPath;
                }
            }
        }
        return "";
    }

    /**
     * Both paths are made canonical, which removes .. segments, then matched by equality or by a
     * prefix ending in a separator: base /a/b accepts /a/b/c but not /a/bc. A null baseDir
     * resolves as the working directory, and an IOException returns false.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isIndexFile(String url) {
        if (!TextUtils.isEmpty(url) && mAppConfig != null) {
            // Substring match, so any URL that contains the online URL, with extra path or query,
            // counts as the index.
            if (url.contains(mAppConfig.getOnlineUrl())) {
                XWebLoger.e(TAG, "isIndexFile() url = " + url + ", result = true");
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized because shouldInterceptRequest runs on WebView background threads; an index URL
     * is reported once, and only when its app id passes checkAppIdValid.
     */
    private synchronized void reportLoadEntrance(String url, boolean isLoadLocal) {
        if (mLoadUrlList != null && mLoadUrlList.contains(url)) {
            return;
        }
        if (isIndexFile(url) && mAppConfig != null && XWebHelper.checkAppIdValid(mAppConfig.getAppId())) {
            //发送XWeb-App-Entrance事件
            XBroadcastUtil.sendReportData(mContext, "XWeb-App-Entrance", isLoadLocal ? "local" : "remote",
                    mAppConfig.getAppId());
            if (mLoadUrlList != null) {
                mLoadUrlList.add(url);
            }
        }
    }

    private void reportLoadSucceed(String url) {
        // Shares mFailUrlList with reportLoadFail, so each URL gets only its first outcome,
        // whether success or failure.
        if (mFailUrlList != null && mFailUrlList.contains(url)) {
            return;
        }
        if (mAppConfig != null && isIndexFile(url)) {
            //发送XWeb-Webview-Load成功事件
            XBroadcastUtil.sendReportData(mContext, "XWeb-Webview-Load", "success", mAppConfig.getAppId());
            if (mFailUrlList != null) {
                mFailUrlList.add(url);
            }
        }
    }

    private void reportLoadFail(String url, int errorCode, String errorInfo) {
        if (mFailUrlList != null && mFailUrlList.contains(url)) {
            return;
        }
        if (mAppConfig != null && isIndexFile(url)) {
            //发送XWeb-Webview-Load失败事件
            XBroadcastUtil.sendReportData(mContext, "XWeb-Webview-Load", "fail", mAppConfig.getAppId(), errorCode, errorInfo);
            if (mFailUrlList != null) {
                mFailUrlList.add(url);
            }
        }
    }
}
