/*
 * Builds the cache paths under the app's private files directory from fixed segment names, so each
 * app's extracted files and downloaded zip live in folders named by its appId.
 */
package com.rallerel.open.xweb.utils;

import android.content.Context;

import java.io.File;

/**
 * 离线包存储目录（应用私有目录下）
 * XWebCache/app/[appId]/source  解压后的应用文件
 * XWebCache/tmp/[appId]/        下载中的 zip 包
 */
public class XStorageUtil {

    public static final String ROOT_DIR = "XWebCache";
    public static final String APP_DIR = "app";
    public static final String ZIP_DIR = "tmp";
    public static final String SOURCE_DIR = "source";

    public static File getRootDir(Context context) {
        return new File(context.getFilesDir(), ROOT_DIR);
    }

    /**
     * 所有应用目录的根，以分隔符结尾
     */
    public static String getMiniAppRootPath(Context context) {
        // The trailing separator lets callers append an appId by plain concatenation, as
        // getMiniAppDir does.
        return new File(getRootDir(context), APP_DIR).getAbsolutePath() + File.separator;
    }

    /**
     * 所有 zip 包的根，以分隔符结尾
     */
    public static String getZipRootPath(Context context) {
        return new File(getRootDir(context), ZIP_DIR).getAbsolutePath() + File.separator;
    }

    public static File getMiniAppDir(Context context, String appId) {
        return new File(getMiniAppRootPath(context) + appId);
    }

    public static File getMiniAppSourceDir(Context context, String appId) {
        // For appId "a1" this gives XWebCache/app/a1/source under the app's files directory.
        return new File(getMiniAppDir(context, appId), SOURCE_DIR);
    }

    /**
     * 应用 zip 包的下载目录，不存在时创建
     */
    public static String getMiniAppZipPath(Context context, String appId) {
        // This is the only getter here that creates its directory, along with any missing parents,
        // so a caller can write the zip straight into it.
        File dir = new File(getZipRootPath(context) + appId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
