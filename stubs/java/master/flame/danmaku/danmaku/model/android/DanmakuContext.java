/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): the
 * settings a DanmakuView renders with (style, line margin, duplicate merging, scroll speed, which
 * fixed types show, line limits and overlap rules per type, the cache stuffer, the outside clock).
 * The view reads them every frame, so changes apply to the danmakus placed after them.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.AbsDanmakuSync;
import master.flame.danmaku.danmaku.model.GlobalFlagValues;

public class DanmakuContext {
    /** Style: plain drawing. */
    public static final int DANMAKU_STYLE_NONE = 0;
    /** Style: text shadow; value 0 is the shadow radius (px). */
    public static final int DANMAKU_STYLE_SHADOW = 1;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public final GlobalFlagValues mGlobalFlagValues = new GlobalFlagValues();

    private int danmakuStyle = DANMAKU_STYLE_NONE;
    private float[] danmakuStyleValues = new float[0];
    private int danmakuMargin;
    private boolean duplicateMergingEnabled;
    private float scrollSpeedFactor = 1f;
    private boolean ftDanmakuVisibility = true;
    private boolean fbDanmakuVisibility = true;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    private BaseCacheStuffer cacheStuffer;
    private BaseCacheStuffer.Proxy cacheStufferProxy;
    private AbsDanmakuSync danmakuSync;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValues = values == null ? new float[0] : values;
        mGlobalFlagValues.updateMeasureVersion();
        return this;
    }

    /** Space (px) between danmaku lines. */
    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }

    /** Merged: a danmaku whose tag equals the tag of one the view already holds is not added. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    /** Time a scrolling danmaku takes to cross the view, as a multiple of the base time. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setFTDanmakuVisibility(boolean visible) {
        ftDanmakuVisibility = visible;
        return this;
    }

    public DanmakuContext setFBDanmakuVisibility(boolean visible) {
        fbDanmakuVisibility = visible;
        return this;
    }

    /** Lines per danmaku type; a type without an entry (or with a value of 0 or less) uses the view height. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines.clear();
        if (maxLinesPair != null) maximumLines.putAll(maxLinesPair);
        return this;
    }

    /** Per type, true: a danmaku that finds no free line is dropped instead of overlapping another. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPair) {
        preventOverlapping.clear();
        if (preventPair != null) preventOverlapping.putAll(preventPair);
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy cacheStufferProxy) {
        this.cacheStuffer = cacheStuffer;
        this.cacheStufferProxy = cacheStufferProxy;
        mGlobalFlagValues.updateMeasureVersion();
        return this;
    }

    public DanmakuContext setDanmakuSync(AbsDanmakuSync danmakuSync) {
        this.danmakuSync = danmakuSync;
        return this;
    }

    public int getDanmakuStyle() {
        return danmakuStyle;
    }

    public float[] getDanmakuStyleValues() {
        return danmakuStyleValues;
    }

    public int getDanmakuMargin() {
        return danmakuMargin;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public boolean getFTDanmakuVisibility() {
        return ftDanmakuVisibility;
    }

    public boolean getFBDanmakuVisibility() {
        return fbDanmakuVisibility;
    }

    /** 0: no limit of its own. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null || lines <= 0 ? 0 : lines;
    }

    public boolean isPreventOverlapping(int type) {
        Boolean prevent = preventOverlapping.get(type);
        return prevent != null && prevent;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public BaseCacheStuffer.Proxy getCacheStufferProxy() {
        return cacheStufferProxy;
    }

    public AbsDanmakuSync getDanmakuSync() {
        return danmakuSync;
    }
}
