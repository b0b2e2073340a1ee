/*
 * Navigation events a bridge web view reports to its host, such as page changes and page finish.
 */
package com.cyvenor.newbee.webview.i;

import android.webkit.WebView;

public interface WebViewClientListener {
    /**
     * 交给外面处理
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);

    /**
     * 页面发生跳转
     */
    void onPageChange(String url);

    void onPageFinished(String url);
}
