package com.cyvenor.newbeeimpls.utils;

/**
 * App facts for the service implementations; the same answers as the app's own AppUtil.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String getVersionName() {
        return com.cyvenor.newbee.utils.AppUtil.getVersionName();
    }
}
