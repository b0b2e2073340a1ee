/*
 * Stores the soft keyboard height for each screen orientation, both in NBKV and in static fields.
 * Reads always go to NBKV, and -1 means no height is stored or the orientation is neither portrait
 * nor landscape.
 */
package com.cyvenor.newbee.danmu.manager;

import android.content.res.Configuration;

import com.cyvenor.newbee.bcal.kv.NBKV;

/**
 * 键盘缓存管理器
 */
public class SoftInputHelper {

    public static int sSoftInputHeightPortrait = -1;
    public static int sSoftInputHeightLandscape = -1;

    /**
     * Each call reads NBKV rather than the static fields, so heights saved in an earlier run are
     * returned as well.
     */
    public static int getSoftInputHeight(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return NBKV.getInt("com.rallerel.player.barrage.manager.EXTRA_SOFT_INPUT_HEIGHT_PORTRAIT", -1);
            case Configuration.ORIENTATION_LANDSCAPE:
                return NBKV.getInt("com.rallerel.player.barrage.manager.EXTRA_SOFT_INPUT_HEIGHT_LANDSCAPE", -1);
            default:
                return -1;
        }
    }

    public static void saveSoftInputHeight(int orientation, int softInputHeight) {
        // Any orientation other than portrait or landscape, such as ORIENTATION_UNDEFINED, is
        // ignored and nothing is stored.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                sSoftInputHeightPortrait = softInputHeight;
                NBKV.putInt("com.rallerel.player.barrage.manager.EXTRA_SOFT_INPUT_HEIGHT_PORTRAIT", softInputHeight);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                sSoftInputHeightLandscape = softInputHeight;
                NBKV.putInt("com.rallerel.player.barrage.manager.EXTRA_SOFT_INPUT_HEIGHT_LANDSCAPE", softInputHeight);
                break;
        }
    }
}
