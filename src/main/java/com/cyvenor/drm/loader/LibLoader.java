/*
 * Loads a native library through up to three layers and returns which one succeeded. The layers
 * are the system library path, then a direct load from the lib folder in the app's data directory,
 * then the APK-copy loader. Messages from each failed layer are joined and passed on, so a final
 * error carries the whole chain.
 */
package com.cyvenor.drm.loader;

import android.content.Context;

import com.cyvenor.drm.log.DebugLog;

public class LibLoader {
    /**
     * Return codes of loadLibrary. LAYER_EXCEPTION means the first layer failed and no context was
     * given for the fallbacks.
     */
    public static final int LAYER_EXCEPTION = -1;
    public static final int LAYER_LOADLIBRARY = 0;
    public static final int LAYER_LOAD = 1;
    public static final int LAYER_BACKUP_LOAD = 2;

    private static final String TAG = "LibLoader";

    /**
     * Important Notice You have to ensure the safety of Library Name by yourself
     *
     * @param libname Library Name not add lib prefix or suffix
     * @return -1 : failed 0 : System.loadLibrary 1 : System.load 2 : BackupLibLoader.load
     * @throws UnsatisfiedLinkError, SecurityException, NullPointerException
     */
    public static int loadLibrary(Context context, String libname) throws UnsatisfiedLinkError,
            SecurityException, NullPointerException {
        String autoExMsg;
        try {
            DebugLog.i(TAG, "loadLibrary " + libname);
            System.loadLibrary(libname);
            DebugLog.i(TAG, "loadLibrary " + libname + " success");
            return LAYER_LOADLIBRARY;
        } catch (UnsatisfiedLinkError e) {
            autoExMsg = "loadLibrary UnsatisfiedLinkError " + getErrMsg(e);
        } catch (Exception e) {
            autoExMsg = "loadLibrary Exception " + getErrMsg(e);
        } catch (Throwable e) {
            autoExMsg = "loadLibrary Throwable " + getErrMsg(e);
        }

        DebugLog.e(TAG, autoExMsg);
        DebugLog.e(TAG, "change to retryload");

        // Without a context neither fallback can find files, so the call returns LAYER_EXCEPTION
        // instead of throwing.
        if (context != null) {
            DebugLog.i(TAG, "retryload " + libname);
            return retryload(context, libname, autoExMsg);

        }
        return LAYER_EXCEPTION;

    }

    private static int retryload(Context context, String libname, String autoExMsg)
            throws UnsatisfiedLinkError, SecurityException, NullPointerException {

        autoExMsg = autoExMsg == null ? "" : autoExMsg;
        try {
            // The parent of getFilesDir is the app data directory, so this gives <data
            // dir>/lib/libmgtvdrm.so.
            String path = context.getFilesDir().getParentFile().getAbsolutePath()
                    + "/lib/" + System.mapLibraryName(libname);
            DebugLog.i(TAG, "retry Load:" + path);
            System.load(path);
            return LAYER_LOAD;
        } catch (UnsatisfiedLinkError e) {
            autoExMsg += "System.load catch UnsatisfiedLinkError" + getErrMsg(e);
        } catch (Exception e) {
            autoExMsg += "System.load catch Exception" + getErrMsg(e);
        } catch (Throwable e) {
            autoExMsg += "System.load catch Throwable" + getErrMsg(e);
        }
        DebugLog.e(TAG, autoExMsg);
        // Throws UnsatisfiedLinkError if the backup copy also fails, so LAYER_BACKUP_LOAD is
        // returned only after a successful load.
        BackupLibLoader.load(context, libname, autoExMsg);
        return LAYER_BACKUP_LOAD;
    }

    public static String getErrMsg(Throwable e) {
        // A null throwable yields an empty string.
        return e != null ? e.getMessage() : "";
    }

}
