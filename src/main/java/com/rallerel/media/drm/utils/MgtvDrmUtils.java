package com.rallerel.media.drm.utils;

/**
 * DRM 相关类型。
 */
public final class MgtvDrmUtils {

    private MgtvDrmUtils() {
    }

    /**
     * 码流中某一 DRM 系统（按 UUID 区分）的 PSSH 信息。播放器只把它交给 DRM 回调
     * （{@code Player.OnDrmListener#onDrmPsshMap}），自身不读取。
     */
    public static final class PSSH {
    }
}
