/*
 * Debug logging under the tag MgtvOpenSdk, off until setEnableLog(true) sets the shared static
 * flag.
 */
package com.cyvenor.open.sdk.utils;

import android.util.Log;

public class MgtvSdkLog {

    public static boolean mEnableLog = false;

    public static void setEnableLog(boolean enable) {
        mEnableLog = enable;
    }

    public static void d(String text) {
        if (mEnableLog) {
            Log.d("MgtvOpenSdk", text);
        }
    }
}
