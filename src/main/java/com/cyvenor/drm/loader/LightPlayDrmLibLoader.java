/*
 * Loads, once per process, the three native libraries the DRM code needs, each through the layered
 * LibLoader with the application context. Success is remembered in libsLoaded, so later calls
 * return at once. A failure leaves it false, so the next call retries the whole sequence from the
 * first library.
 */
package com.cyvenor.drm.loader;

import android.content.Context;

import com.cyvenor.drm.log.DebugLog;
import com.cyvenor.easydatasource.ContextUtils;

public class LightPlayDrmLibLoader {
    private static final String TAG = "LightPlayDrmLibLoader";

    private static final String LIB_NAME_SSL_1_1 = "ssl.1.1";

    private static final String LIB_NAME_CRYPTO_1_1 = "crypto.1.1";

    private static final String LIB_NAME_MGTV_DRM = "mgtvdrm";

    private static LightPlayDrmLibLoader sInstance;

    private boolean libsLoaded;

    private Object mSync = new Object();

    private LightPlayDrmLibLoader() {
    }

    public synchronized static LightPlayDrmLibLoader getInstance() {
        if (sInstance == null) {
            sInstance = new LightPlayDrmLibLoader();
        }
        return sInstance;
    }

    /**
     * Synchronized on this object and also on mSync. Any error from a load step is logged and
     * becomes a false return.
     */
    public synchronized boolean loadLibs() {
        if (libsLoaded) {
            return true;
        }
        synchronized (mSync) {
            try {
                // Libraries load in this order, and a thrown error stops the sequence.
                // The library is given no context; the fallback layers need the application's.
                Context context = ContextUtils.getApplicationContext();
                exLoadLibrary(context, LIB_NAME_SSL_1_1);
                exLoadLibrary(context, LIB_NAME_CRYPTO_1_1);
                exLoadLibrary(context, LIB_NAME_MGTV_DRM);
                libsLoaded = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * Turns both failure forms from LibLoader, a LAYER_EXCEPTION result or a thrown
     * UnsatisfiedLinkError, into a LibLoaderError with that message and code 1. SecurityException
     * and NullPointerException pass through unchanged.
     */
    public static void exLoadLibrary(Context context, String libname) throws UnsatisfiedLinkError, SecurityException, NullPointerException, LibLoaderError {
        DebugLog.i(TAG, "exLoadLibrary: " + libname);
        try {
            if (LibLoader.loadLibrary(context, libname) == LibLoader.LAYER_EXCEPTION) {
                throw new UnsatisfiedLinkError("load " + libname + " failed");
            }
            return;
        } catch (UnsatisfiedLinkError e) {
            throw new LibLoaderError(e.getMessage(), 1);
        }
    }
}
