/*
 * Helpers for an auth flow: checking whether a package is installed, parsing a URL into a
 * JumpAction, joining a map into a query-style string, and validating a state string. checkSafety
 * accepts only strings whose digest was made with STATE_KEY, a UUID generated once when the class
 * loads, and it gets the SHA-1 hex from MgtvEncryptUtils.
 */
package com.cyvenor.open.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;

public class MgtvAuthUtils {

    /**
     * 随机密钥，每个进程一个：state 的摘要带上它，只有本应用生成的 state 能通过 checkSafety
     */
    public static final String STATE_KEY = UUID.randomUUID().toString();

    /**
     * 验证App是否安装.
     *
     * @param context     the context
     * @param packageName the package name
     * @return true, if is app installed
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            // A missing package throws NameNotFoundException, which leaves info null, so the
            // method returns false.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * url转化为跳转实体
     *
     * @return 跳转实体 jump action
     */
    public static JumpAction urlToJumpAction(String url) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            Uri uri = Uri.parse(url);

            JumpAction jumpAction = new JumpAction();
            jumpAction.scheme = uri.getScheme();
            jumpAction.action = uri.getHost();
            jumpAction.uri = uri.getQuery();

            for (String parameterName : uri.getQueryParameterNames()) {
                jumpAction.params.put(parameterName, uri.getQueryParameter(parameterName));
            }
            return jumpAction;
        } catch (Exception e) {
            return null;
        }
    }

    public static String arrayMapToString(Map<String, String> map) {
        StringBuilder builder = new StringBuilder(100);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            builder.append(entry.getKey()).append("=").append(value).append("&");
        }

        // Drops the trailing &, so {a=1, b=null} yields a=1&b= and an empty map yields an empty
        // string.
        if (builder.length() != 0) {
            builder.setLength(builder.length() - 1);
        }
        return builder.toString();
    }

    public static int checkSafety(String digestStr) {
        if (TextUtils.isEmpty(digestStr)) return -2;

        // The expected form is <millis>.<lowercase SHA-1 hex of millis+STATE_KEY>; malformed or
        // mismatched input returns -2.
        String[] strings = digestStr.split("\\.");
        if (strings.length < 2) return -2;

        long ts = Long.parseLong(strings[0]);
        String digest = strings[1];
        String md5 = MgtvEncryptUtils.encrypt("SHA-1", (strings[0] + STATE_KEY).getBytes(), false);

        if (!TextUtils.equals(digest, md5)) {
            return -2;
        }

        long current = System.currentTimeMillis() - ts;
        // An age under 300 000 ms returns 0, so 299 999 passes and 300 000 gives -5.
        if (current < 300 * 1000) {
            return 0;
        }

        return -5;
    }
}
