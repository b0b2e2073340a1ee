/*
 * Reads one query parameter from a URL by plain string search: the fragment is cut off first, then
 * the name is looked for directly after '?' or '&'.
 */
package com.rallerel.open.xweb.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UrlUtil {

    @Nullable
    public static String getParamValue(@NonNull String url, String paramName) {
        final String noHashUrl = removeSubUrl(url, null);
        StringBuilder stringBuilder = new StringBuilder(noHashUrl);
        String subString = getQueryValue(stringBuilder, "?" + paramName + "=");
        if (subString == null) {
            subString = getQueryValue(stringBuilder, "&" + paramName + "=");
        }
        return subString;
    }

    /**
     * 判断是否有#，有的话返回之前的部分
     *
     * @param sb  截取之后的部分
     */
    @NonNull
    public static String removeSubUrl(@NonNull String url, @Nullable String[] sb) {
        // When sb is given, sb[0] receives the fragment including its '#', or an empty string when
        // there is none.
        int index = url.indexOf('#');
        if (index < 0) {
            if (null != sb) sb[0] = "";
            return url;
        }

        if (null != sb) sb[0] = url.substring(index);
        return url.substring(0, index);
    }

    public static String getQueryValue(@NonNull StringBuilder stringBuilder, @NonNull String paramName) {

        int index = stringBuilder.indexOf(paramName);
        if (index != -1) {
            index += paramName.length();
            int nextIndex = stringBuilder.indexOf("&", index);
            // The value is the raw text up to the next '&' or the end, not URL-decoded; "a=&b=1"
            // gives an empty string for a.
            String valueStr = stringBuilder.substring(index, nextIndex == -1 ? stringBuilder.length() : nextIndex);
            return valueStr;
        }
        return null;
    }

}
