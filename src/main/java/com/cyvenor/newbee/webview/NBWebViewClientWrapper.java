package com.cyvenor.newbee.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvenor.newbee.webview.i.INBBridgeWebView;
import com.cyvenor.newbee.webview.i.WebViewClientListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class NBWebViewClientWrapper {

    public INBBridgeWebView mWebView;
    public WebViewClient mClient;
    public WebViewClientListener mWebViewClientListener;

    public NBWebViewClientWrapper(INBBridgeWebView webView, WebViewClient client) {
        mWebView = webView;
        mClient = client;
    }

    public void setWebViewClientListener(WebViewClientListener listener) {
        this.mWebViewClientListener = listener;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Percent-decoding happens first so the prefix checks see the plain URL; if decoding
            // throws, the original URL is kept.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (url.startsWith("yy://return/")) {// 如果是返回数据
            mWebView.handlerReturnData(url);
            return true;
        } else if (url.startsWith("yy://")) {
            mWebView.flushMessageQueue();
            return true;
        }
        if(mWebViewClientListener != null) {
            return mWebViewClientListener.shouldOverrideUrlLoading(view, url);
        }
        return false;
    }

    public void onLoadResource(WebView view, String url) {}

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        NBBridgeUtil.webViewLoadLocalJs(view, "WebViewJavaScriptBridge.js");
        if(mWebViewClientListener != null) {
            mWebViewClientListener.onPageChange(url);
        }
    }

    public void onPageFinished(WebView view, String url) {
        NBBridgeUtil.webViewLoadLocalJs(view, "WebViewJavaScriptBridge.js");

        if (mWebView.getStartupMessage() != null) {
            for (Message m : mWebView.getStartupMessage()) {
                mWebView.dispatchMessage(m);
            }
            // Setting the list to null ends startup buffering, so later messages are dispatched
            // directly to the page.
            mWebView.setStartupMessage(null);
        }
        if(mWebViewClientListener != null) {
            mWebViewClientListener.onPageFinished(url);
        }

    }


}
