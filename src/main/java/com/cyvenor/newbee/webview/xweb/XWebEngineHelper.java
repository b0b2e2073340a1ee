package com.cyvenor.newbee.webview.xweb;

import android.text.TextUtils;

/**
 * XWeb引擎帮助类，用于解析url的参数
 */
public class XWebEngineHelper {

    /**
     * 从 url 中获取到 appid
     *
     * @return appid
     */
    public static String getAppIdFromUrl(String string) {
        // Returns "" when the url is empty, has no appid pair, or parsing throws.
        String appId = "";
        if (!TextUtils.isEmpty(string) && string.toLowerCase().contains("appid")) {
            try {
                // Without a "?", indexOf gives -1, so the whole string is scanned. The key is
                // matched in any case and the value keeps its case: "?AppId=Ab1&x=2" yields "Ab1".
                String fromUrl = string.substring(string.indexOf("?") + 1,
                        string.length());
                String[] urlStrs = fromUrl.split("&");
                for (String urlStr1 : urlStrs) {
                    if (urlStr1.toLowerCase().contains("appid")) {
                        String[] v = urlStr1.split("=");
                        // Only an exact "appid=value" pair counts. "appid=" or "a=b=c" split to a
                        // length other than 2 and are skipped. The last matching pair wins.
                        if (v.length == 2 && "appid".equals(v[0].toLowerCase())) {
                            appId = v[1];
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return appId;
    }

    /**
     * 判断 url 是否要求使用 XWeb
     *
     * @return useXWeb 参数是否为 1
     */
    public static boolean getUseXWebFromUrl(String string) {
        String useXWeb = "";
        if (!TextUtils.isEmpty(string) && string.toLowerCase().contains("usexweb")) {
            try {
                String urlStr = string.toLowerCase();
                String fromUrl = urlStr.substring(urlStr.indexOf("?") + 1, urlStr.length());
                String[] urlStrs = fromUrl.split("&");
                for (String urlStr1 : urlStrs) {
                    if (urlStr1.contains("usexweb")) {
                        String[] v = urlStr1.split("=");
                        if (v.length == 2 && "usexweb".equals(v[0])) {
                            useXWeb = v[1];
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // True only for the exact value "1"; "true", "yes" or a missing pair give false.
        return TextUtils.equals("1", useXWeb);
    }
}
