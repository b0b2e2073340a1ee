package com.rallerel.media.drm;

/**
 * The proxy through which a DRM session's licence traffic would go; sessions that need none
 * return null from {@link MgtvDrmSession#createProxy()}.
 */
public interface IDrmProxy {
}
