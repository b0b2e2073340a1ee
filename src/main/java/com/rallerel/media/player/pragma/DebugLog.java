/*
 * Static wrappers over android.util.Log; String.valueOf turns a null message into "null", and
 * stack traces are logged as warnings under a fixed tag.
 */
package com.rallerel.media.player.pragma;

import android.util.Log;

/**
 * 播放器日志，输出到 logcat。
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable e) {
        Log.w("DebugLog", e);
    }
}
