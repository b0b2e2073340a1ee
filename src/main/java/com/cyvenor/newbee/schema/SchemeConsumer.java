package com.cyvenor.newbee.schema;

import android.net.Uri;

/**
 * 外部协议的校验：只接受本应用自己的 scheme（newbee://player、newbee://webview、newbee://home）
 */
public class SchemeConsumer {

    public static final String SCHEME = "newbee";

    public static boolean checkScheme(Uri uri) {
        return uri != null && SCHEME.equals(uri.getScheme());
    }

    /**
     * 外部协议只能打开本应用自己的 https 页面（这些域名及其子域名），其它地址不进 app 的 web 页（页里有 JS bridge）
     */
    public static final String[] WEB_HOSTS = {"h5.example", "intl.example", "cyvenor.com"};

    public static boolean checkWebUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equals(uri.getScheme()) || host == null) {
            return false;
        }
        for (String own : WEB_HOSTS) {
            if (host.equals(own) || host.endsWith("." + own)) {
                return true;
            }
        }
        return false;
    }
}
