package com.cyvenor.drm.loader;

/**
 * A native library of the DRM could not be loaded.
 */
public class LibLoaderError extends Error {

    /**
     * Why the load failed (1: no layer of {@link LibLoader} could load the library).
     */
    public final int code;

    public LibLoaderError(String message, int code) {
        super(message);
        this.code = code;
    }
}
