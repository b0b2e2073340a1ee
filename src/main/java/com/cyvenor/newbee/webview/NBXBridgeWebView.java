/*
 * Extends XWebView into a JavaScript bridge view. Startup messages, handler registration, sending,
 * dispatching and flushing the message queue are all handed to one NBWebViewWrapper that init
 * creates during construction. Each constructor runs init, which also appends an XWeb SDK tag to
 * the wrapper's user agent. initWebViewClient builds a bridge client from the app config and gives
 * it to the wrapper. That client forwards page events to whichever WebViewClientListener is set
 * when each event fires. Detaching from the window lets the wrapper release its own state too.
 */
package com.cyvenor.newbee.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rallerel.open.xweb.config.AppConfig;
import com.rallerel.open.xweb.utils.XWebHelper;
import com.rallerel.open.xweb.web.XWebView;
import com.cyvenor.newbee.webview.i.INBBridgeWebView;
import com.cyvenor.newbee.webview.i.WebViewClientListener;

import java.util.List;

/**
 * 基于jsBridge的WebView
 * 功能：支持js跟WebView的数据交互
 */
@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("unused")
public class NBXBridgeWebView extends XWebView implements INBBridgeWebView {

    public final String TAG = "NewBeeBridgeWebView";
    /**
     * Created in init, so it is non-null once any constructor returns; every bridge method below
     * delegates to it.
     */
    public NBWebViewWrapper mWrapper;
    /**
     * Read on every page event rather than captured, so it can be set or replaced after
     * initWebViewClient; while it is null, events are dropped and URL loading is not overridden.
     */
    public WebViewClientListener mWebViewClientListener;

    public NBXBridgeWebView(Context context) {
        super(context);
        init();
    }

    public NBXBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NBXBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from each constructor and is final, so a subclass cannot replace it. The user agent
     * becomes the wrapper's base string, then ";XWeb", then the SDK version.
     */
    public final void init() {
        mWrapper = new NBWebViewWrapper(this);
        String userAgent = NBWebViewWrapper.provideUserAgent(getContext())+";XWeb"+ XWebHelper.getSdkVersion();
        WebSettings webSettings = getSettings();
        webSettings.setUserAgentString(userAgent);
    }

    public List<Message> getStartupMessage() {
        return mWrapper.getStartupMessage();
    }

    public void setStartupMessage(List<Message> startupMessage) {
        mWrapper.setStartupMessage(startupMessage);
    }

    @Override
    public void setAppConfig(AppConfig app) {
        super.setAppConfig(app);
    }


    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        this.mWebViewClientListener = webViewClientListener;
    }

    public void setDefaultHandler(NBBridgeHandler handler) {
        mWrapper.setDefaultHandler(handler);
    }

    /**
     * Stores the config on the view first, then builds the client from that same config. Calling
     * it again builds and hands over a new client.
     */
    public void initWebViewClient(AppConfig app) {
        setAppConfig(app);
        NBXBridgeWebViewClient webViewClient = generateBridgeWebViewClient(app);
        mWrapper.initWebViewClient(webViewClient);
    }

    /**
     * Only builds the client and does not install it. The anonymous listener adds a null check in
     * front of the current outer listener for each of the three events.
     */
    public NBXBridgeWebViewClient generateBridgeWebViewClient(AppConfig app) {
        NBXBridgeWebViewClient webViewClient = new NBXBridgeWebViewClient(getContext(), this, app);
        webViewClient.setWebViewClientListener(new WebViewClientListener() {
            @Override
            public void onPageChange(String url) {
                if (mWebViewClientListener != null) {
                    mWebViewClientListener.onPageChange(url);
                }
            }

            @Override
            public void onPageFinished(String url) {
                if (mWebViewClientListener != null) {
                    mWebViewClientListener.onPageFinished(url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mWebViewClientListener != null) {
                    return mWebViewClientListener.shouldOverrideUrlLoading(view, url);
                }
                // With no outer listener, returning false lets the WebView load the URL itself.
                return false;
            }

        });
        return webViewClient;
    }

    /**
     * handler return data for default handler
     *
     * @param url url
     */
    public void handlerReturnData(String url) {
        mWrapper.handlerReturnData(url);
    }

    public final void doSend(String handlerName, String data, NBCallbackFunction responseCallback) {
        mWrapper.doSend(handlerName, data, responseCallback);
    }

    public void dispatchMessage(Message m) {
        mWrapper.dispatchMessage(m);
    }

    public void flushMessageQueue() {
        mWrapper.flushMessageQueue();
    }

    /**
     * 注册handler
     *
     * @param handlerName handlerName
     * @param handler handler
     */
    public void registerHandler(String handlerName, NBBridgeHandler handler) {
        mWrapper.registerHandler(handlerName, handler);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mWrapper.onDetachedFromWindow();
    }

    @Override
    public void callHandler(String handlerName, String data, NBCallbackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

}
