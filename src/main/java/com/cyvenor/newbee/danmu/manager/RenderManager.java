/*
 * Turns ItemInfo entries into flame danmaku BaseDanmaku objects and makes background drawables for
 * them. Each drawable is cached in a shared LRU cache keyed by type, color and font size.
 * createDanmaku picks fixed-top, fixed-bottom or scrolling from the entry's position and stores
 * the entry as the tag. The cache stuffer later reads that tag when it binds views, and it calls
 * createBarrageBackground at that time.
 */
package com.cyvenor.newbee.danmu.manager;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.danmu.datasrc.NBLruCache;
import com.cyvenor.newbee.danmu.entity.NBDanmakusEntity;
import com.cyvenor.newbee.danmu.entity.mgenum.font.TextSize;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * 选层弹幕管理器，用于创建符合规范的BaseDanmaku对象
 */
public class RenderManager {

    /**
     * This is maxMemory in kilobytes divided by 32. For example, a 256 MB heap gives 262144 / 32 =
     * 8192, which is passed to NBLruCache as its size.
     */
    public static final int MAX_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024) / 32;
    public static final NBLruCache<String, GradientDrawable> DRAWABLE_LRU_CACHE = new NBLruCache<>(MAX_CACHE_SIZE);

    public boolean isFilterByInterface;

    private RenderManager() {
    }

    public static RenderManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Nullable
    public BaseDanmaku createDanmaku(@NonNull DanmakuContext context, NBDanmakusEntity.ItemInfo content) {
        // Null or empty text yields no danmaku, so callers must handle the null return.
        if (content == null || TextUtils.isEmpty(content.content)) {
            return null;
        }
        //根据选层类型定义弹幕
        int v2Position = content.v2_position;
        int showType;
        // A v2_position of 1 fixes the danmaku at the top and 2 fixes it at the bottom. Any other
        // value makes it scroll right to left.
        if (v2Position == 1) {
            showType = BaseDanmaku.TYPE_FIX_TOP;
        } else if (v2Position == 2) {
            showType = BaseDanmaku.TYPE_FIX_BOTTOM;
        } else {
            showType = BaseDanmaku.TYPE_SCROLL_RL;
        }
        BaseDanmaku danmaku = context.mDanmakuFactory.createDanmaku(showType, context);
        if (danmaku == null) {
            return null;
        }
        // 设置优先级
        if (content.type != -1) {
            danmaku.priority = 0;
        } else {
            danmaku.priority = 1;
        }
        // NBMultiStyleCacheStuffer casts this tag back to ItemInfo to choose and fill the view.
        danmaku.tag = content;
        danmaku.textShadowColor = 0;
        danmaku.setTime(content.time);
        return danmaku;
    }

    /**
     * 定制滤镜功能隐藏-标志位
     */
    public boolean isFilterFunctionOnLowVersion() {
        return isFilterByInterface;
    }


    @SuppressLint("SwitchIntDef")
    public GradientDrawable createBarrageBackground(int type, String backgroundColor) {
        // While isFilterByInterface is set, no background is made for any type.
        if (isFilterFunctionOnLowVersion()) {
            return null;
        }
        GradientDrawable result = null;
        if (type == 0) {
            return null;
        }
        // The parts are joined as strings. For example, type -1, a null color and font size 2 give
        // the key "-1null2", so a different font size gets its own cache entry.
        final String key = type + backgroundColor + SettingsManager.getInstance().getFontSize();
        result = DRAWABLE_LRU_CACHE.get(key);
        if (result != null) {
            return result;
        }
        // Only type -1 builds a drawable: a white TextSize.DIP_1 stroke with a corner radius of
        // half getNormalBackgroundSize. Other types return null and nothing is cached for them.
        switch (type) {
            case -1:
                result = new GradientDrawable();
                result.setCornerRadius(TextSize.getNormalBackgroundSize() / 2.0F);
                result.setStroke(TextSize.DIP_1, Color.WHITE);
                break;
            default:
                break;
        }
        if (result != null) {
            DRAWABLE_LRU_CACHE.put(key, result);
        }
        return result;
    }

    public static final class LazyHolder {
        public static final RenderManager INSTANCE = new RenderManager();
    }

}
