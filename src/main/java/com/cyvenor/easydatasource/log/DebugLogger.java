/*
 * Writes debug-level logcat lines; a null message is logged as the text "null".
 */
package com.cyvenor.easydatasource.log;

import android.util.Log;

/**
 * EasyDataSource 的日志，输出到 logcat。
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
