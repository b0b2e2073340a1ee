/*
 * Hands the system WebView's client callbacks to an NBWebViewClientWrapper built around the bridge
 * view and this client. Each page callback first runs WebViewClient's own handling and then the
 * wrapper's, while URL override decisions come only from the wrapper.
 */
package com.cyvenor.newbee.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvenor.newbee.webview.i.INBBridgeWebViewClient;
import com.cyvenor.newbee.webview.i.WebViewClientListener;

/**
 * 系统 WebView 的桥客户端：拦截 yy:// 地址、注入桥 JS，其余交给 NBWebViewClientWrapper
 */
public class NBBridgeWebViewClient extends WebViewClient implements INBBridgeWebViewClient {

    /**
     * The wrapper is given this client as well as the view, and listeners set here are held by the
     * wrapper, not by this class.
     */
    public NBWebViewClientWrapper mWrapper;

    public NBBridgeWebViewClient(NBBridgeWebView webView, Context context) {
        mWrapper = new NBWebViewClientWrapper(webView, this);
    }

    @Override
    public void setWebViewClientListener(WebViewClientListener clientListener) {
        mWrapper.setWebViewClientListener(clientListener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // super is not called here, so the wrapper's boolean alone decides whether the WebView
        // loads the URL itself.
        return mWrapper.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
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
