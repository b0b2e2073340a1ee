package com.cyvenor.drm.jni;

/**
 * The native DRM library (libmgtvdrm, which needs libssl.1.1 and libcrypto.1.1). The libraries are
 * loaded by {@link com.cyvenor.drm.loader.LightPlayDrmLibLoader}; {@link com.cyvenor.drm.LightPlayDrmManager}
 * serialises every call and makes none before {@link #initialize()} returned 0.
 */
public final class LightPlayNative {

    private LightPlayNative() {
    }

    /**
     * @return 0 on success
     */
    public static native int initialize();

    public static native String getVersion();

    public static native String getVersionTime();

    public static native boolean isProvisioned();

    public static native byte[] getProvisionRequest();

    /**
     * @return 0 when the provisioning answer was accepted
     */
    public static native int provideProvisionResponse(byte[] response);

    /**
     * @return the session handle, 0 when no session could be opened
     */
    public static native long openSession();

    public static native byte[] getLicenseRequest(long session);

    /**
     * @return 0 when the licence was accepted
     */
    public static native int provideLicenseResponse(long session, byte[] response);

    public static native void closeSession(long session);

    public static native void terminate();
}
