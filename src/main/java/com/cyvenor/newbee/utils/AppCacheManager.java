/*
 * Measures and empties the app's internal and external cache directories. getCacheSizeStr adds up
 * the byte sizes of both trees through the recursive getFolderSize and formats the total with
 * FileUtil. clearCache walks both trees through deleteContent, removing their contents but keeping
 * the roots.
 */
package com.cyvenor.newbee.utils;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class AppCacheManager {

    /**
     * The cache size, formatted for display.
     */
    public static String getCacheSizeStr(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache directory can be null when shared storage is unavailable;
        // getFolderSize then adds 0.
        size += getFolderSize(context.getExternalCacheDir());
        return FileUtil.formatFileSize(size);
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    public static void clearCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    /**
     * A file counts its length and a directory the sum of its children; a null, missing or
     * unlistable entry counts 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first, since File.delete fails on a directory that is not
                // empty.
                deleteContent(child);
            }
            child.delete();
        }
    }
}
