/*
 * Bundles an app's AppConfig with weak references to its Activity and XWebView, so get() on either
 * may return null once they are collected; getAppId returns null when there is no config.
 */
package com.rallerel.open.xweb.am;

import android.app.Activity;

import com.rallerel.open.xweb.config.AppConfig;
import com.rallerel.open.xweb.web.XWebView;

import java.lang.ref.WeakReference;

/**
 * 一个正在运行的 H5 应用：配置、所在页面与 WebView（弱引用，不延长页面生命周期）
 */
public class XApp {
    public AppConfig mAppConfig;
    public WeakReference<Activity> mActivity;
    public WeakReference<XWebView> mWebView;

    public XApp(AppConfig appConfig, Activity activity, XWebView webView) {
        mAppConfig = appConfig;
        mActivity = new WeakReference<>(activity);
        mWebView = new WeakReference<>(webView);
    }

    public String getAppId() {
        return mAppConfig == null ? null : mAppConfig.getAppId();
    }
}
