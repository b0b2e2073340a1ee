package com.cyvenor.newbee.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

/**
 * Device brand and form checks.
 */
public class DeviceHelper {

    public static boolean isOppo() {
        return isBrand("oppo");
    }

    public static boolean isMeizu() {
        return isBrand("meizu");
    }

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Compares both the brand and the manufacturer, ignoring case.
     */
    private static boolean isBrand(String name) {
        return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().contains(name))
                || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains(name));
    }
}
