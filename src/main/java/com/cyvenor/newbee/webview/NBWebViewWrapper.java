/*
 * Implements the native half of a message bridge between Java code and a page script in a WebView.
 * Outgoing messages get an optional callback id and wait in startupMessage until the page finishes
 * loading. They are then sent by running a JavaScript call that passes the escaped JSON. Incoming
 * traffic arrives as a signal URL, after which flushMessageQueue asks the page for its queue. Each
 * fetched message either completes a stored callback by its response id or is routed to a handler
 * by name, and all page calls run on the main thread.
 */
package com.cyvenor.newbee.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvenor.newbee.utils.AppUtil;
import com.cyvenor.newbee.utils.DateUtil;
import com.cyvenor.newbee.webview.i.INBBridgeWebViewClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class NBWebViewWrapper {

    public final String TAG = "NewBeeBridgeWebView";
    public WebView mWebView;
    /**
     * Pending callbacks are keyed by callback id or by JS function name, and each entry is removed
     * once its response arrives.
     */
    public Map<String, NBCallbackFunction> responseCallbacks = new HashMap<>();
    public Map<String, NBBridgeHandler> messageHandlers = new HashMap<>();

    /**
     * Used when an incoming message names no handler; it answers with a fixed text, and
     * setDefaultHandler can replace it.
     */
    public NBBridgeHandler defaultHandler = new NBBridgeHandler() {

        @Override
        public void onHandleMessage(String data, NBCallbackFunction function) {
            if (function != null) {
                function.onCallback("DefaultHandler response data");
            }
        }

        @Override
        public void clear() {
        }

        @Override
        public String name() {
            return "_bridge_default_";
        }

    };
    /**
     * Stays non-null until onPageFinished drains it, and while it is non-null queueMessage buffers
     * instead of dispatching.
     */
    public List<Message> startupMessage = new ArrayList<>();
    /**
     * Incremented before use, so the first callback id carries 1.
     */
    public long uniqueId = 0;

    public NBWebViewWrapper(WebView webView) {
        mWebView = webView;
        init(webView);
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> list) {
        startupMessage = list;
    }

    public void setDefaultHandler(NBBridgeHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    /**
     * Appends a fixed app token, then the version name, a dot, the current date as yyMMdd and a
     * second token to the platform default user agent. For version name 1.2.3 the tail reads
     * "1.2.3." followed by the six-digit date.
     */
    public static String provideUserAgent(Context context) {
        String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        // 拼接app ua，后面提供给h5
        defaultUserAgent += " ImgoTV-aphone/7.0.0";
        // 拼接appVersion，显示APP的版本号
        String versionName = AppUtil.getVersionName();
        String fixVersionName = DateUtil.getCurrentTime(new SimpleDateFormat(
                "yyMMdd", Locale.CHINA));
        defaultUserAgent += (" " + versionName + ".") + fixVersionName + " Damang";
        return defaultUserAgent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void init(WebView webView) {
        // Fixes text zoom at 100 percent so page fonts do not follow the system font scale.
        webView.getSettings().setTextZoom(100);
        webView.setVerticalScrollBarEnabled(false); // 禁用垂直滚动条
        WebSettings webSettings = webView.getSettings();
        webView.setHorizontalScrollBarEnabled(false);// 禁用水平滚动条
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);//禁止WebView访问文件数据
        webSettings.setMediaPlaybackRequiresUserGesture(false);// 播放不需要用户手势触发
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 当缓存可用时加载缓存，否则从网络加载。 默认缓存模式
        // 解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // (true)总是允许 https 和 http 的混合内容
            // (false)不允许https加载http的内容。
            // (MIXED_CONTENT_COMPATIBILITY_MODE)兼容模式，某些允许一些 https 的内容可以
            // 以 http 的方式获取。同时，一些被动的内容加载源是由http流中获取。
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both overrides only call super, so console messages and titles get the default handling.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

    }

    /**
     * A callback fires once: it is removed right after it runs, and a return URL with no matching
     * name is ignored.
     */
    public void handlerReturnData(String url) {
        String functionName = NBBridgeUtil.getFunctionFromReturnUrl(url);
        NBCallbackFunction f = responseCallbacks.get(functionName);
        String data = NBBridgeUtil.getDataFromReturnUrl(url);
        if (f != null) {
            f.onCallback(data);
            responseCallbacks.remove(functionName);
        }
    }

    public void doSend(String handlerName, String data, NBCallbackFunction responseCallback) {
        Message m = new Message();
        // Empty data or an empty handler name leaves that field unset on the message.
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            // For example, the first call gives "JAVA_CB_1_" plus the calling thread's CPU time in
            // milliseconds; the counter keeps ids distinct within this wrapper.
            String callbackId = String.format("JAVA_CB_%s",
                    ++uniqueId + ("_" + SystemClock.currentThreadTimeMillis()));
            responseCallbacks.put(callbackId, responseCallback);
            m.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    public final void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    public void dispatchMessage(Message m) {
        String messageJson = m.toJson();
        // Escapes the JSON so it survives inside a single-quoted JavaScript string. A backslash
        // not followed by u, t, r or n gets two more backslashes, a double quote not already after
        // a backslash becomes \", and each single quote becomes \'. For example {"a":1} becomes
        // {\"a\":1}.
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJson = messageJson.replaceAll("'", "\\\\'");
        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        // WebView calls must run on the main thread, so a call from another thread is posted to
        // the view.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mWebView.loadUrl(javascriptCommand);
        } else {
            mWebView.post(() -> mWebView.loadUrl(javascriptCommand));
        }
    }

    public void flushMessageQueue() {
        // Only the main thread fetches the queue; a call from any other thread does nothing.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Runs the page's fetch function and stores the callback under that function's name.
            // The page's reply then comes back as a return URL, and handlerReturnData passes it to
            // the code below.
            loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();", new NBCallbackFunction() {

                @Override
                public void onCallback(String data) {
                    List<Message> list = null;
                    try {
                        list = Message.toArrayList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        Message m = list.get(i);
                        String responseId = m.getResponseId();
                        // A message with a response id answers an earlier doSend. Its callback
                        // runs with the response data, and the id is removed even when no callback
                        // is stored.
                        if (!TextUtils.isEmpty(responseId)) {
                            NBCallbackFunction function = responseCallbacks.get(responseId);
                            String responseData = m.getResponseData();
                            if (function != null) {
                                function.onCallback(responseData);
                            }
                            responseCallbacks.remove(responseId);
                        } else {
                            NBCallbackFunction responseFunction = null;
                            final String callbackId = m.getCallbackId();
                            // When the page asked for a reply, the handler gets a function that
                            // queues a response message carrying the page's callback id; otherwise
                            // it gets a function that ignores its data.
                            if (!TextUtils.isEmpty(callbackId)) {
                                responseFunction = new NBCallbackFunction() {

                                    @Override
                                    public void onCallback(String data) {
                                        Message responseMsg = new Message();
                                        responseMsg.setResponseId(callbackId);
                                        responseMsg.setResponseData(data);
                                        queueMessage(responseMsg);
                                    }

                                };
                            } else {
                                responseFunction = new NBCallbackFunction() {
                                    @Override
                                    public void onCallback(String data) {
                                    }
                                };
                            }
                            NBBridgeHandler handler;
                            // Named messages go to the registered handler and are dropped when
                            // nothing is registered under that name; unnamed ones go to the
                            // default handler.
                            if (!TextUtils.isEmpty(m.getHandlerName())) {
                                handler = messageHandlers.get(m.getHandlerName());
                            } else {
                                handler = defaultHandler;
                            }
                            if (handler != null) {
                                handler.onHandleMessage(m.getData(), responseFunction);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Pairs a JavaScript URL with a callback for its result; a second call for the same function
     * name replaces the first callback.
     */
    public void loadUrl(String jsUrl, NBCallbackFunction returnCallback) {
        mWebView.loadUrl(jsUrl);
        responseCallbacks.put(NBBridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    public void registerHandler(String handlerName, NBBridgeHandler handler) {
        // A null handler is ignored, and a repeated name replaces the earlier handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void onDetachedFromWindow() {
        // Handlers are told to clear but remain registered in the map.
        if (messageHandlers == null) return;
        Set<Map.Entry<String, NBBridgeHandler>> entrySet = messageHandlers.entrySet();
        for (Map.Entry<String, NBBridgeHandler> entry : entrySet) {
            NBBridgeHandler handler = entry.getValue();
            if (handler != null) {
                handler.clear();
            }
        }
    }

    public void initWebViewClient(INBBridgeWebViewClient client) {
        // Only a client that is also a WebViewClient is installed; any other implementation is
        // ignored.
        if (client instanceof WebViewClient) {
            mWebView.setWebViewClient((WebViewClient) client);
        }
    }

}
