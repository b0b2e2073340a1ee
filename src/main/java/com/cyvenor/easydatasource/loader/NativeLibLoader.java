/*
 * Loads the libmgds native library. It first tries a file under libDir, in a subdirectory named
 * after the ABI from CpuAbiHelper, and then falls back to the system library path.
 */
package com.cyvenor.easydatasource.loader;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class NativeLibLoader {

    private static boolean loaded = false;
    private static Context appContext;
    private static String libDir="";

    public static synchronized boolean load() {
        // The path attempt runs before the loaded check, so a non-empty libDir is tried again on
        // every call.
        if (loadFromPath(libDir)) {
            return true;
        }
        if (loaded) {
            return true;
        }
        try {
            System.loadLibrary("mgds");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        return loaded;
    }

    // 从指定目录下以CPU架构命名的子目录加载libmgds.so
    private static boolean loadFromPath(String host) {
        if(TextUtils.isEmpty(host)) {
            return false;
        }
        try {
            String abi = CpuAbiHelper.getCpuAbi(appContext);
            if(TextUtils.isEmpty(abi)){
                return false;
            }
            final String sep = File.separator;
            if (host.endsWith(sep)) {
                // A separator is added only when missing, so /data/libs and /data/libs/ both give
                // /data/libs/arm64-v8a/libmgds.so.
                String url = host.concat(abi).concat(sep).concat("libmgds.so");
                System.load(url);
                loaded = true;
            } else {
                String url = host.concat(sep).concat(abi).concat(sep).concat("libmgds.so");
                System.load(url);
                loaded = true;
            }
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        return loaded;
    }
}
