/*
 * Static wrappers over Android logcat at info, debug and error levels; String.valueOf turns a null
 * message into the text "null".
 */
package com.cyvenor.drm.log;

import android.util.Log;

/**
 * Log of the DRM library, written to logcat.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
