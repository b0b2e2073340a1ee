/*
 * Keeps the active XWebConfig in a static volatile field. On start, it sets up the HTTP client,
 * the offline-package manager and, optionally, the WebView pool, all with the application context.
 * Until a start succeeds, config() returns the default built config; a start rejected for null
 * input leaves the previous config in place.
 */
package com.rallerel.open.xweb;

import android.app.Application;
import android.content.Context;

import com.rallerel.open.xweb.config.XWebConfig;
import com.rallerel.open.xweb.pm.XPackageManager;
import com.rallerel.open.xweb.utils.HttpClientUtil;
import com.rallerel.open.xweb.utils.XWebLoger;
import com.rallerel.open.xweb.web.XWebViewPool;

/**
 * XWeb 入口：保存启动配置，初始化网络与离线包管理
 * 启动前 {@link #config()} 返回默认配置（缓存上限为 0，不下载离线包）。
 */
public class BaseXWebService {
    private static final String TAG = "BaseXWebService";

    public static volatile XWebConfig sConfig = new XWebConfig.Builder().build();

    /**
     * 需在主线程调用（网络客户端只在主线程创建）
     *
     * @return context 或 config 为空时返回 false
     */
    public static boolean start(Context context, XWebConfig config) {
        if (context == null || config == null) {
            XWebLoger.e(TAG, "start() context or config is null");
            return false;
        }
        sConfig = config;
        Context appContext = context.getApplicationContext();
        // HttpClientUtil takes an Application, so the application context is cast to one.
        HttpClientUtil.initClient((Application) appContext);
        XPackageManager.getInstance().init(appContext,
                config.getStartMode() == XWebConfig.START_MODE_REQUEST_APP_LIST);
        if (config.isUseWebViewPool()) {
            XWebViewPool.getInstance().init(appContext);
        }
        XWebLoger.d(TAG, "start() startMode = " + config.getStartMode());
        return true;
    }

    public static XWebConfig config() {
        return sConfig;
    }
}
