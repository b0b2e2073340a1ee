/*
 * Deletes or measures files and whole directory trees, recursing into subdirectories.
 */
package com.rallerel.open.xweb.utils;

import android.text.TextUtils;

import java.io.File;

public class XFileUtil {

    /**
     * 删除文件或整个目录；路径不存在时返回 true
     */
    public static boolean deleteFile(String path) {
        // A null or empty path returns false instead of being treated as a path.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted first because File.delete fails on a non-empty
                    // directory; their results are ignored, so a failure shows up only as false
                    // from deleting the parent.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 文件或目录（含子目录）的字节数；路径不存在时为 0
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return getFileSize(new File(path));
    }

    public static long getFileSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, and that directory then counts
        // as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
