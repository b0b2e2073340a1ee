/*
 * User preferences persisted in NBKV, each kept under one boolean key and mostly exposed as static
 * getter and setter pairs. The getters supply a default when the key is absent. Mobile-network
 * autoplay, header/footer skipping, special recommendation, dark mode and push all default to
 * true. Feed mute, play without history, privacy agreement and landscape fitting default to false.
 * Dark mode has only a getter in this class.
 */
package com.cyvenor.newbee.common;

import com.cyvenor.newbee.bcal.kv.NBKV;

/**
 * 设置项
 */
public final class NBSetting {

    public static boolean isFeedMute() {
        return NBKV.getBool("feed_mute", false);
    }

    public static void setFeedMute(boolean open) {
        NBKV.putBool("feed_mute", open);
    }

    public static boolean isAutoPlayInMobileNet() {
        return NBKV.getBool("auto_play_in_mobile_net", true);
    }

    public static void setAutoPlayInMobileNet(boolean open) {
        NBKV.putBool("auto_play_in_mobile_net", open);
    }

    public static boolean isPlayWithoutHistory() {
        return NBKV.getBool("play_without_history", false);
    }

    public static void setPlayWithoutHistory(boolean play) {
        NBKV.putBool("play_without_history", play);
    }

    /**
     * Getter and setter must keep the same "agree_privacy" key; with the false default, a fresh
     * install counts as not agreed until true is stored.
     */
    public static void setAgreePrivacy(boolean agree) {
        NBKV.putBool("agree_privacy", agree);
    }

    public static boolean isAgreePrivacy() {
        return NBKV.getBool("agree_privacy", false);
    }

    /**
     * 是否自动跳过片头/片尾
     *
     * @return true 会自动跳过
     */
    public static boolean isAutoSeekHeaderFooter() {
        return NBKV.getBool("seek_header_footer", true);
    }

    /**
     * 自动跳过片头/片尾开关
     *
     * @param autoSeek true : 自动跳过
     */
    public static void setAutoSeekHeaderFooter(boolean autoSeek) {
        NBKV.putBool("seek_header_footer", autoSeek);
    }

    /**
     * 是否自动横屏播放视频
     */
    public static boolean isFitterLandscapePlay() {
        return NBKV.getBool("fitter_landscape_play", false);
    }

    /**
     * 设置自动横屏
     */
    public static void setFitterLandscapePlay(boolean open) {
        NBKV.putBool("fitter_landscape_play", open);
    }


    /**
     * 是否展示特色推荐
     */
    public static void setSpecialRecommend(boolean open) {
        // This key is spelled with surrounding underscores, and isSpecialRecommend must read the
        // same spelling.
        NBKV.putBool("_special_recommend_", open);
    }

    public static boolean isSpecialRecommend() {
        return NBKV.getBool("_special_recommend_", true);
    }


    /**
     * app 主题 dark_mode or light_mode
     */
    public static boolean isDarkMode() {
        return NBKV.getBool("dark_mode", true);
    }


    /**
     * 消息推送开关
     */
    public static void setPush(boolean isPush) {
        NBKV.putBool("push_switch", isPush);
    }

    public static boolean isPush() {
        return NBKV.getBool("push_switch", true);
    }
}
