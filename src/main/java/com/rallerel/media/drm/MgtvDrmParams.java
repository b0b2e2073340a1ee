package com.rallerel.media.drm;

/**
 * DRM parameters given with a stream.
 */
public final class MgtvDrmParams {

    private MgtvDrmParams() {
    }

    /**
     * One DRM solution a stream is offered in.
     */
    public static class DrmInfo {
        /** "2" Widevine, "5" Marlin, "6" ChinaDRM ("0" and "4" are reported, not decrypted here) */
        public String drmSolution;
        /** the DRM vendor, a number */
        public String drmFirm;
    }
}
