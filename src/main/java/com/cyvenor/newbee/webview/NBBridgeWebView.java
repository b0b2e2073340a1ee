/*
 * A WebView that carries the native side of a JavaScript message bridge. Every constructor calls
 * init, which creates an NBWebViewWrapper and sets the user agent from provideUserAgent. Nearly
 * every bridge method then delegates to that wrapper, which owns the handler map, the pending
 * callbacks and the startup queue. The client built by generateBridgeWebViewClient reports page
 * events through a relay listener to whatever listener was set last.
 */
package com.cyvenor.newbee.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.rallerel.open.xweb.config.AppConfig;
import com.cyvenor.newbee.webview.i.INBBridgeWebView;
import com.cyvenor.newbee.webview.i.INBBridgeWebViewClient;
import com.cyvenor.newbee.webview.i.WebViewClientListener;

import java.util.List;

public class NBBridgeWebView extends WebView implements INBBridgeWebView {

    public final String TAG = "NewBeeBridgeWebView";
    public WebViewClientListener mWebViewClientListener;
    public NBWebViewWrapper mWrapper;

    public NBBridgeWebView(Context context) {
        super(context);
        init();
    }

    public NBBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NBBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from all three constructors so the wrapper exists before any bridge call; the wrapper's
     * constructor also applies the shared WebSettings.
     */
    public final void init() {
        mWrapper = new NBWebViewWrapper(this);
        String userAgent = NBWebViewWrapper.provideUserAgent(getContext());
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public List<Message> getStartupMessage() {
        return mWrapper.getStartupMessage();
    }

    @Override
    public void setStartupMessage(List<Message> list) {
        mWrapper.setStartupMessage(list);
    }

    @Override
    public void setWebViewClientListener(WebViewClientListener listener) {
        mWebViewClientListener = listener;
    }

    public void setDefaultHandler(NBBridgeHandler handler) {
        mWrapper.setDefaultHandler(handler);
    }

    @Override
    public void initWebViewClient(AppConfig config) {
        // The config argument is not read; the client is always built by
        // generateBridgeWebViewClient.
        mWrapper.initWebViewClient(generateBridgeWebViewClient());
    }

    public INBBridgeWebViewClient generateBridgeWebViewClient() {
        INBBridgeWebViewClient client = new NBBridgeWebViewClient(this, getContext());
        // The relay reads mWebViewClientListener at each event, so a listener set after the client
        // is built still receives events, and with none set no callback runs.
        client.setWebViewClientListener(new WebViewClientListener() {
            @Override
            public void onPageChange(String url) {
                if(mWebViewClientListener != null) mWebViewClientListener.onPageChange(url);
            }

            @Override
            public void onPageFinished(String url) {
                if(mWebViewClientListener != null) mWebViewClientListener.onPageFinished(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a listener the URL is not overridden, and the WebView loads it itself.
                return mWebViewClientListener != null && mWebViewClientListener.shouldOverrideUrlLoading(view, url);
            }
        });
        return client;
    }

    @Override
    public void handlerReturnData(String url) {
        mWrapper.handlerReturnData(url);
    }

    public final void doSend(String handlerName, String data, NBCallbackFunction responseCallback) {
        mWrapper.doSend(handlerName, data, responseCallback);
    }

    @Override
    public void dispatchMessage(Message m) {
        mWrapper.dispatchMessage(m);
    }

    @Override
    public void flushMessageQueue() {
        mWrapper.flushMessageQueue();
    }

    @Override
    public void registerHandler(String handlerName, NBBridgeHandler handler) {
        mWrapper.registerHandler(handlerName, handler);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After the view is detached, every registered handler is told to clear its references.
        mWrapper.onDetachedFromWindow();
    }

    @Override
    public void callHandler(String handlerName, String data, NBCallbackFunction callBack) {
        // Sending to a named page handler goes through the same queue as doSend, so before the
        // page finishes loading the message waits in the startup list.
        doSend(handlerName, data, callBack);
    }

}
