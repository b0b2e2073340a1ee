/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): what
 * measures and draws a danmaku for the renderer (see ViewCacheStuffer). The optional Proxy is
 * told before a danmaku is first drawn and after it has left the screen.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    /** Called once for a danmaku, before it is first measured. */
    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
    }

    /** Sets danmaku.paintWidth and danmaku.paintHeight. */
    public abstract void measure(BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config);

    /** Draws the danmaku with its top-left corner at (left, top). */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
                                     AndroidDisplayer.DisplayerConfig config);
}
