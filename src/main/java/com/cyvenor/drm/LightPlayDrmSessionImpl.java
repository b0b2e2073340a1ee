/*
 * Holds one native DRM session handle, opened in the constructor and released by close. A handle
 * of 0 means no open session, so license calls after close return null or -1 without reaching
 * native code.
 */
package com.cyvenor.drm;

import com.cyvenor.drm.jni.LightPlayNative;

public class LightPlayDrmSessionImpl implements ILightPlayDrmSession {
    /**
     * Nonzero from a successful constructor until close runs.
     */
    private long sessionHandler;

    public LightPlayDrmSessionImpl() throws IllegalStateException {
        sessionHandler = LightPlayNative.openSession();
        if (sessionHandler == 0) {
            throw new IllegalStateException("open session failed");
        }
    }

    @Override
    public byte[] getLicenseRequest() {
        if (sessionHandler != 0) {
            return LightPlayNative.getLicenseRequest(sessionHandler);
        }
        return null;
    }

    @Override
    public int provideLicenseResponse(byte[] response) {
        if (sessionHandler != 0) {
            return LightPlayNative.provideLicenseResponse(sessionHandler, response);
        }
        return -1;
    }

    @Override
    public void close() {
        if (sessionHandler != 0) {
            LightPlayNative.closeSession(sessionHandler);
            sessionHandler = 0;
        }
    }
}
