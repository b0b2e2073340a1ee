/*
 * Closes a stream without throwing: an IOException from close is printed as a stack trace.
 */
package com.cyvenor.drm.utils;

import java.io.Closeable;
import java.io.IOException;

public final class SafeUtil {

    private SafeUtil() {
    }

    /**
     * Closes quietly; null is ignored.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // The failure is only printed, so the caller never learns that the close failed.
            e.printStackTrace();
        }
    }
}
