/*
 * Contract for a WebView that carries a JavaScript bridge. Native code registers named handlers
 * for the page and calls page handlers with a string message and a callback. It also manages
 * queued and startup messages, and a client listener receives navigation events.
 */
package com.cyvenor.newbee.webview.i;

import com.rallerel.open.xweb.config.AppConfig;
import com.cyvenor.newbee.webview.Message;
import com.cyvenor.newbee.webview.NBBridgeHandler;
import com.cyvenor.newbee.webview.NBCallbackFunction;

import java.util.List;

public interface INBBridgeWebView {
    void setWebViewClientListener(WebViewClientListener clientListener);

    void initWebViewClient(AppConfig appConfig);

    void registerHandler(String handlerName, NBBridgeHandler handler);

    void callHandler(String handlerName, String messageJavaToJS, NBCallbackFunction nbCallbackFunction);

    void handlerReturnData(String returnDataJs);

    void flushMessageQueue();

    List<Message> getStartupMessage();

    void setStartupMessage(List<Message> startupMessage);

    void dispatchMessage(Message message);
}
