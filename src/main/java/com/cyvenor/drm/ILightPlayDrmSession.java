package com.cyvenor.drm;

/**
 * One DRM session of {@link LightPlayDrmManager}: the licence request for the licence server and
 * the server's answer.
 */
public interface ILightPlayDrmSession {

    /**
     * @return licence request bytes, null when the session is closed
     */
    byte[] getLicenseRequest();

    /**
     * @param response the licence server's answer
     * @return 0 when the licence was accepted, otherwise an error code (-1 when the session is closed)
     */
    int provideLicenseResponse(byte[] response);

    void close();
}
