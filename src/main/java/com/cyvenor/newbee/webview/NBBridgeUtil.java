/*
 * Turns bridge URLs into the parts the native side needs and injects asset scripts into a WebView.
 * The parsing methods are pure string work on the shared prefix constants and return null for
 * input they do not recognise. The loader first reads an asset into text through assetFile2Str,
 * then runs it with evaluateJavascript on API 19 and later, or as a javascript: URL on older
 * versions.
 */
package com.cyvenor.newbee.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 桥协议的 URL 解析与本地 JS 注入
 * JS 回传数据的地址形如 yy://return/_fetchQueue/[数据]
 */
public class NBBridgeUtil {

    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public static final String SPLIT_MARK = "/";
    /**
     * Loaded into the page to call the bridge's _fetchQueue(); parseFunctionName of this exact
     * string gives "_fetchQueue".
     */
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JAVASCRIPT_STR = "javascript:";
    public static final String JS_BRIDGE_PREFIX = JAVASCRIPT_STR + "WebViewJavascriptBridge.";

    /**
     * yy://return/_fetchQueue/[数据] 得到 [数据]；没有数据段时返回 null
     */
    public static String getDataFromReturnUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(YY_RETURN_DATA)) {
            return null;
        }
        String temp = url.substring(YY_RETURN_DATA.length());
        int index = temp.indexOf(SPLIT_MARK);
        if (index < 0) {
            return null;
        }
        return temp.substring(index + 1);
    }

    /**
     * yy://return/_fetchQueue/[数据] 得到 _fetchQueue
     */
    public static String getFunctionFromReturnUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(YY_RETURN_DATA)) {
            return null;
        }
        String temp = url.substring(YY_RETURN_DATA.length());
        int index = temp.indexOf(SPLIT_MARK);
        // With no slash, the whole remainder is the function name.
        return index < 0 ? temp : temp.substring(0, index);
    }

    /**
     * javascript:WebViewJavascriptBridge._fetchQueue(); 得到 _fetchQueue
     */
    public static String parseFunctionName(String jsUrl) {
        if (TextUtils.isEmpty(jsUrl)) {
            return null;
        }
        // Strings without the bridge prefix are kept whole, so "foo();" still yields "foo"; with
        // no "(" the name runs to the end of the string.
        String name = jsUrl.startsWith(JS_BRIDGE_PREFIX) ? jsUrl.substring(JS_BRIDGE_PREFIX.length()) : jsUrl;
        int index = name.indexOf("(");
        return index < 0 ? name : name.substring(0, index);
    }

    /**
     * 读取 assets 下的 JS 文件并注入页面
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        if (view == null) {
            return;
        }
        String jsContent = assetFile2Str(view.getContext(), path);
        if (TextUtils.isEmpty(jsContent)) {
            return;
        }
        // evaluateJavascript exists from KITKAT (API 19); earlier versions run the script by
        // loading it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(jsContent, null);
        } else {
            view.loadUrl(JAVASCRIPT_STR + jsContent);
        }
    }

    /**
     * 逐行读取 assets 文件，去掉整行的 // 注释，其余各行照原样换行拼接；读取失败返回 null
     */
    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                if (!line.trim().startsWith("//")) {
                    sb.append(line).append('\n');
                }
            }
            // Closing the reader also closes in; the finally block closes in again, which covers
            // the path where an exception skipped this line.
            bufferedReader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
