/*
 * Thin wrappers over Android Log for debug and error output, plus a lookup of the current
 * process's name.
 */
package com.rallerel.open.xweb.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class XWebLoger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Returns the name of the running process whose pid equals this process's pid. An unavailable
     * ActivityManager, a null or empty process list, or no match gives an empty string.
     */
    public static String getProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
            if (list != null && list.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo process : list) {
                    if (process.pid == myPid) {
                        processName = process.processName;
                    }
                }
            }
        }
        return processName;
    }
}
