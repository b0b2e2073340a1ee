/*
 * Remembers, in memory only, which video ids have already shown the album play-history tip and
 * whether the no-WiFi tip was shown. Nothing is persisted, so every flag resets when the process
 * restarts.
 */
package com.cyvenor.newbee.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 仅在当前生命周期控制的开关.
 */

public class NBTipsMemoryCache {
    // 专辑播放历史提示是否已展示
    public static Map<String, Boolean> sAlbumPlayHistoryTips = new HashMap<>();
    /**
     * 当前无wifi播放的时候，只显示一次
     */
    public static boolean sShowNoWiFiTips = false;

    public static boolean isAlbumPlayHistoryShowed(String videoId) {
        Boolean isShowed = sAlbumPlayHistoryTips.get(videoId);
        return isShowed != null && isShowed == true;
    }

    public static void setAlbumPlayHistoryShowed(String videoId) {
        sAlbumPlayHistoryTips.put(videoId, true);
    }
}
