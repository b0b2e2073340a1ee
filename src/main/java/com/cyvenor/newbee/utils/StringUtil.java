/*
 * Static string helpers that format a millisecond duration as a clock string, parse a date string
 * into epoch milliseconds, and join or split lists by a separator. They keep no state. Null or
 * empty input yields a default value instead of an exception: an empty string, an empty list or
 * the current time.
 */
package com.cyvenor.newbee.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StringUtil {
    /**
     * 获取视频格式时间
     *
     * @param milliseconds 时间(毫秒)
     * @return 格式时间
     */
    public static String getVideoFormatTime(long milliseconds) {
        // Truncates to whole seconds, and hours appear only when above zero, e.g. 3725000 ms gives
        // h 1, m 2, s 5 and returns "01:02:05", while 65000 returns "01:05".
        long ctd = milliseconds / 1000;
        StringBuffer sb = new StringBuffer();
        int h = (int) (ctd / 3600);
        int m = (int) (ctd % 3600 / 60);
        int s = (int) (ctd % 60);

        if (h > 0) {
            if (h < 10) {
                sb.append("0" + h);
                sb.append(":");
            } else {
                sb.append(h);
                sb.append(":");
            }
        }

        if (m < 10) {
            sb.append("0" + m);
            sb.append(":");
        } else {
            sb.append(m);
            sb.append(":");
        }

        if (s < 10) {
            sb.append("0" + s);
        } else {
            sb.append(s);
        }

        return sb.toString();
    }


    /**
     * 日期转换为时间戳
     * 时间戳单位为ms
     *
     * @param dateStr date
     * @return 时间戳
     */
    public static long date2Timestamp(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return System.currentTimeMillis();
        }
        // The text is read in the default time zone. Empty or unparseable input returns the
        // current time, so callers cannot tell a failure from a real value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(dateStr);
            return date != null ? date.getTime() : System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }


    /**
     * 把list转换成字符串,指定分隔符
     * <p>
     * how can i convert an arraylist containing eg Strings to one String
     * with toString()s value of all elements.
     *
     * @param list          list
     * @param dataSeparator 分隔符
     * @return String
     */
    public static String arrayList2String(List<String> list, String dataSeparator) {
        if (list == null || list.isEmpty()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        if (TextUtils.isEmpty(dataSeparator)) {
            for (String string : list) {
                stringBuilder.append(string);
            }
        } else {
            for (String string : list) {
                // The separator follows every element, including the last, e.g. ["a","b"] with ","
                // gives "a,b,".
                stringBuilder.append(string).append(dataSeparator);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 把string字符串,分隔成list
     * <p>
     *
     * @param data          string
     * @param dataSeparator 分隔符
     * @return list
     */
    public static List<String> string2ArrayList(String data, String dataSeparator) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(dataSeparator)) {
            return new ArrayList<>();
        }

        // split treats the separator as a regular expression, so characters such as "." or "|"
        // need escaping. Trailing empty parts are dropped, so "a,b," comes back as [a, b].
        String[] dataArray = data.split(dataSeparator);
        return new ArrayList<>(Arrays.asList(dataArray));
    }
}
