/*
 * Keeps the input text, the available character count (default 40) and the barrage font size in
 * one shared instance. The font size is read once from NBKV and then served from memory.
 */
package com.cyvenor.newbee.danmu.manager;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.bcal.kv.NBKV;

/**
 * 设置管理器，管理弹幕缓存信息
 */

public class SettingsManager {
    public String mContent;
    public int mAvailableCharCount = 40;
    public int mCurFontSize = -1;

    public static SettingsManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    @NonNull
    public String getContent() {
        // Null is replaced by an empty string here, so callers never receive null.
        if (mContent == null) {
            mContent = "";
        }
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void clearData() {
        mContent = null;
        mAvailableCharCount = 40;
    }

    public int getAvailableCharCount() {
        return mAvailableCharCount;
    }

    public void setAvailableCharCount(int availableCharCount) {
        mAvailableCharCount = availableCharCount;
    }

    public int getFontSize() {
        // A value of -1 means the size has not been loaded yet, and the first call reads
        // "pref_barrage_font_size" with a default of 2. clearData does not reset this cached
        // value.
        if (mCurFontSize == -1) {
            mCurFontSize = NBKV.getInt("pref_barrage_font_size", 2);
        }
        return mCurFontSize;
    }

    public static class LazyHolder {
        public static final SettingsManager INSTANCE = new SettingsManager();
    }
}
