/*
 * Contract for a web view client that forwards navigation events to a listener.
 */
package com.cyvenor.newbee.webview.i;

public interface INBBridgeWebViewClient {
    void setWebViewClientListener(WebViewClientListener clientListener);
}
