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
}
