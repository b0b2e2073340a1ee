/*
 * Gives the XWeb view the same bridge handling as the system view. XWebViewClient, built from the
 * context and AppConfig, handles each page callback first, then the NBWebViewClientWrapper does.
 */
package com.cyvenor.newbee.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.rallerel.open.xweb.config.AppConfig;
import com.rallerel.open.xweb.web.XWebViewClient;
import com.cyvenor.newbee.webview.i.INBBridgeWebViewClient;
import com.cyvenor.newbee.webview.i.WebViewClientListener;

/**
 * XWeb 的桥客户端：离线包资源由 XWebViewClient 提供，桥协议交给 NBWebViewClientWrapper
 */
public class NBXBridgeWebViewClient extends XWebViewClient implements INBBridgeWebViewClient {

    public NBWebViewClientWrapper mWrapper;

    public NBXBridgeWebViewClient(Context context, NBXBridgeWebView webView, AppConfig appConfig) {
        // The superclass is built first from the context and app config, so the wrapper receives a
        // fully constructed client.
        super(context, appConfig);
        mWrapper = new NBWebViewClientWrapper(webView, this);
    }

    @Override
    public void setWebViewClientListener(WebViewClientListener clientListener) {
        mWrapper.setWebViewClientListener(clientListener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // XWebViewClient's own shouldOverrideUrlLoading is not called; the wrapper's answer alone
        // decides whether the URL is intercepted.
        return mWrapper.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Order matters for each callback: the superclass runs first, then the wrapper sees the
        // same URL.
        super.onLoadResource(view, url);
        mWrapper.onLoadResource(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mWrapper.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWrapper.onPageFinished(view, url);
    }
}
