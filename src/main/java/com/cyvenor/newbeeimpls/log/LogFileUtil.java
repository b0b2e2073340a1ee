/*
 * Builds the path of a "log" folder under the app's external files directory and creates the
 * folder if needed. Callers get an empty string when that storage is unavailable or the folder
 * cannot be made.
 */
package com.cyvenor.newbeeimpls.log;

import android.content.Context;

import java.io.File;

public class LogFileUtil {

    public static String getLogSavePath(Context context) {
        File extDir = context.getExternalFilesDir(null);
        if (extDir != null) {
            String path = extDir.getPath();
            path = path + File.separator + "log" + File.separator;
            if (checkDir(path)) {
                return path;
            }
        }
        return "";
    }

    /**
     * Returns true if the path is already a directory or mkdirs creates it, and false if a plain
     * file is in the way or creation fails.
     */
    public static boolean checkDir(String path) {
        File destDir = new File(path);
        if (!(destDir.exists() && destDir.isDirectory())) {
            return destDir.mkdirs();
        }
        return true;
    }
}
