/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): one danmaku
 * (bullet comment). It has a type (scrolling right to left, or fixed at the top or bottom), the
 * time it appears, the caller's tag (what the cache stuffer draws), its measured size and, while
 * on screen, its place. event_x/event_y (fork) hold where it was last double-tapped.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    /** The caller's data for this danmaku. */
    public Object tag;
    /** Above 0: shown even when no line is free for it. */
    public int priority;
    public int textShadowColor;
    public GlobalFlagValues flags;
    /** Double-tap point in the view (fork). */
    public float event_x;
    public float event_y;
    /** Measured size, set by the cache stuffer (-1: not measured). */
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** Order in which the view received it. */
    public int index;

    private final int type;
    private long time;
    private float left;
    private float top;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** Puts the danmaku at (left, top) in the view; set by the renderer each frame it is drawn. */
    public void layout(float left, float top) {
        this.left = left;
        this.top = top;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return left + Math.max(paintWidth, 0);
    }

    public float getBottom() {
        return top + Math.max(paintHeight, 0);
    }
}
