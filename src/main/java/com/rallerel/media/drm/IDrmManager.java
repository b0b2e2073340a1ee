package com.rallerel.media.drm;

import java.util.List;

/**
 * A DRM manager of the player; its sessions are made from a {@link SessionConfig}.
 */
public interface IDrmManager {

    class SessionConfig {
        /** the DRM solutions the stream is offered in */
        public List<MgtvDrmParams.DrmInfo> drmInfoList;
    }
}
