/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): the
 * renderer behind a DanmakuView. It keeps the danmakus it is given (ordered by time), runs the
 * danmaku clock (started/paused by the view, and following the context's AbsDanmakuSync when one
 * is set), and every frame places the danmakus whose time has come in a free line and draws them
 * through the context's cache stuffer: scrolling ones cross the view from right to left, fixed ones
 * stay centred at the top or bottom for a while. Callback reports preparation, the clock, each
 * danmaku shown and the moment nothing is left to draw.
 */
package master.flame.danmaku.controller;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.AbsDanmakuSync;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DrawHandler extends Handler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }

    /** Time (ms) a scrolling danmaku takes to cross the view at scroll speed factor 1. */
    private static final long SCROLL_DURATION = 4000;
    /** Time (ms) a fixed danmaku stays. */
    private static final long FIXED_DURATION = 4000;
    /** A sync time this little behind the clock does not pull it back (avoids jitter). */
    private static final long SYNC_BACK_TOLERANCE = 500;

    private static final int PENDING = 0;
    private static final int SHOWN = 1;
    private static final int DONE = 2;

    private static final class Entry {
        final BaseDanmaku danmaku;
        int state = PENDING;
        long duration;
        boolean prepared;
        int measuredVersion = -1;
        float y;

        Entry(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }

        long end() {
            return danmaku.getTime() + duration;
        }
    }

    private final View view;
    private final AndroidDisplayer displayer = new AndroidDisplayer();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<Entry> entries = new ArrayList<>();
    private final Map<BaseDanmaku, Entry> entryOf = new IdentityHashMap<>();
    private final List<Entry> scrollLines = new ArrayList<>();
    private final List<Entry> topLines = new ArrayList<>();
    private final List<Entry> bottomLines = new ArrayList<>();

    private DanmakuContext context;
    private Callback callback;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean finishedReported;
    private int nextIndex;
    private long maxDuration = SCROLL_DURATION;
    private float lineHeight;

    // The clock: lastTime is the time last read; while it runs, time = anchorTime + elapsed * rate.
    private long lastTime;
    private long anchorTime;
    private long anchorUptime;
    private boolean running;
    private float rate = 1f;
    private long lastSyncTime = Long.MIN_VALUE;
    private long lastSyncUptime;

    public DrawHandler(View view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Takes the parser's danmakus and the settings; Callback.prepared follows (posted). */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        release();
        this.context = context;
        displayer.setSize(view.getWidth(), view.getHeight());
        parser.setConfig(context);
        parser.setDisplayer(displayer);
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            List<BaseDanmaku> items;
            if (parsed instanceof Danmakus) {
                synchronized (((Danmakus) parsed).obtainSynchronizer()) {
                    items = new ArrayList<>(parsed.getCollection());
                }
            } else {
                items = new ArrayList<>(parsed.getCollection());
            }
            for (BaseDanmaku danmaku : items) addDanmaku(danmaku);
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        started = true;
        paused = false;
        currentTime();
        view.invalidate();
    }

    public void pause() {
        currentTime();
        paused = true;
    }

    public void resume() {
        paused = false;
        currentTime();
        view.invalidate();
    }

    /** Stops and forgets everything; the view can be prepared again. */
    public void release() {
        removeCallbacksAndMessages(null);
        prepared = false;
        started = false;
        paused = false;
        clear();
        context = null;
        lastTime = 0;
        anchorTime = 0;
        running = false;
        rate = 1f;
        lastSyncTime = Long.MIN_VALUE;
        finishedReported = false;
    }

    /** Moves the clock to ms; every danmaku is placed afresh from there. */
    public void seekTo(long ms) {
        lastTime = ms;
        anchorTime = ms;
        anchorUptime = SystemClock.uptimeMillis();
        clearLines();
        for (Entry entry : entries) {
            if (entry.state == SHOWN) releaseResource(entry);
            entry.state = PENDING;
        }
        finishedReported = false;
        view.invalidate();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null || entryOf.containsKey(danmaku)) return;
        if (context != null && context.isDuplicateMergingEnabled() && danmaku.tag != null) {
            for (Entry entry : entries) {
                if (danmaku.tag.equals(entry.danmaku.tag)) return;
            }
        }
        danmaku.index = nextIndex++;
        Entry entry = new Entry(danmaku);
        int at = upperBound(danmaku.getTime());
        entries.add(at, entry);
        entryOf.put(danmaku, entry);
        finishedReported = false;
        view.invalidate();
    }

    /** clearOnScreen false: the danmakus now on screen finish their run; all others go. */
    public void removeAllDanmakus(boolean clearOnScreen) {
        if (clearOnScreen) {
            clear();
        } else {
            for (int i = entries.size() - 1; i >= 0; i--) {
                Entry entry = entries.get(i);
                if (entry.state != SHOWN) {
                    entries.remove(i);
                    entryOf.remove(entry.danmaku);
                }
            }
        }
        view.invalidate();
    }

    /** Redraws the danmaku; remeasure: its size is taken again first (its content changed). */
    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        Entry entry = entryOf.get(danmaku);
        if (entry == null) return;
        if (remeasure) entry.measuredVersion = -1;
        view.invalidate();
    }

    /** The clock's time now (ms). */
    public long currentTime() {
        long now = SystemClock.uptimeMillis();
        boolean advancing = started && !paused;
        AbsDanmakuSync sync = context == null ? null : context.getDanmakuSync();
        if (sync != null) {
            followSync(sync.getUptimeMillis(), sync.getSyncState() == AbsDanmakuSync.SYNC_STATE_PLAYING, now);
            advancing &= sync.getSyncState() == AbsDanmakuSync.SYNC_STATE_PLAYING;
        }
        if (advancing) {
            if (!running) {
                anchorTime = lastTime;
                anchorUptime = now;
            }
            lastTime = anchorTime + (long) ((now - anchorUptime) * rate);
        }
        running = advancing;
        timer.update(lastTime);
        return lastTime;
    }

    /**
     * A new outside time moves the clock there (unless it is only a little behind), and the pace
     * between two outside times while playing sets how fast the clock runs (the player may play
     * faster or slower than real time).
     */
    private void followSync(long syncTime, boolean playing, long now) {
        if (syncTime < 0 || syncTime == lastSyncTime) return;
        if (playing && lastSyncTime >= 0 && syncTime > lastSyncTime) {
            long elapsed = now - lastSyncUptime;
            if (elapsed > 0 && elapsed < 3000) {
                float pace = (float) (syncTime - lastSyncTime) / elapsed;
                if (pace >= 0.2f && pace <= 5f) rate = (rate + pace) / 2f;
            }
        }
        lastSyncTime = syncTime;
        lastSyncUptime = now;
        long current = running ? anchorTime + (long) ((now - anchorUptime) * rate) : lastTime;
        boolean slightlyBehind = syncTime < current && current - syncTime < SYNC_BACK_TOLERANCE;
        lastTime = slightlyBehind ? current : syncTime;
        anchorTime = lastTime;
        anchorUptime = now;
    }

    /** The danmakus on screen under (x, y). */
    public Danmakus danmakusAt(float x, float y) {
        Danmakus result = new Danmakus();
        for (Entry entry : entries) {
            if (entry.state != SHOWN || lastTime >= entry.end()) continue;
            BaseDanmaku danmaku = entry.danmaku;
            if (x >= danmaku.getLeft() && x <= danmaku.getRight()
                    && y >= danmaku.getTop() && y <= danmaku.getBottom()) {
                result.addItem(danmaku);
            }
        }
        return result;
    }

    /**
     * Draws one frame. Returns true while the clock runs (the view then asks for the next frame).
     */
    public boolean draw(Canvas canvas) {
        if (!prepared || context == null || !started) return false;
        int width = view.getWidth();
        int height = view.getHeight();
        displayer.setSize(width, height);
        long time = currentTime();
        if (callback != null) callback.updateTimer(timer);

        boolean anyLeft = false;
        for (int i = lowerBound(time - maxDuration); i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry.danmaku.getTime() > time) {
                anyLeft = true;
                break;
            }
            if (entry.state == PENDING) {
                if (entry.duration == 0) entry.duration = durationOf(entry.danmaku);
                if (time >= entry.end()) {
                    entry.state = DONE;
                    continue;
                }
                anyLeft = true;
                if (!place(entry, time, width, height)) continue;
            }
            if (entry.state != SHOWN) continue;
            if (time >= entry.end()) {
                entry.state = DONE;
                releaseResource(entry);
                continue;
            }
            anyLeft = true;
            drawEntry(entry, canvas, time, width);
        }
        if (anyLeft) {
            finishedReported = false;
        } else if (!finishedReported) {
            finishedReported = true;
            if (callback != null) callback.drawingFinished();
        }
        return !paused;
    }

    private long durationOf(BaseDanmaku danmaku) {
        long duration = danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL
                ? (long) (SCROLL_DURATION * context.getScrollSpeedFactor()) : FIXED_DURATION;
        duration = Math.max(duration, 1);
        maxDuration = Math.max(maxDuration, duration);
        return duration;
    }

    /** Finds the danmaku a line; false if it cannot show now. */
    private boolean place(Entry entry, long time, int width, int height) {
        BaseDanmaku danmaku = entry.danmaku;
        int type = danmaku.getType();
        if (type == BaseDanmaku.TYPE_FIX_TOP && !context.getFTDanmakuVisibility()) return false;
        if (type == BaseDanmaku.TYPE_FIX_BOTTOM && !context.getFBDanmakuVisibility()) return false;
        measure(entry);
        int margin = context.getDanmakuMargin();
        if (lineHeight <= 0 || height <= 0) return false;
        int available = (int) ((height - margin) / lineHeight);
        int limit = context.getMaximumLines(type) > 0 ? Math.min(context.getMaximumLines(type), available) : available;
        List<Entry> lines = type == BaseDanmaku.TYPE_SCROLL_RL ? scrollLines
                : type == BaseDanmaku.TYPE_FIX_TOP ? topLines : bottomLines;

        int line = -1;
        for (int i = 0; i < limit && line < 0; i++) {
            Entry last = i < lines.size() ? lines.get(i) : null;
            if (last == null || last.state != SHOWN || time >= last.end()
                    || (type == BaseDanmaku.TYPE_SCROLL_RL && !scrollCollides(last, entry, time, width))) {
                line = i;
            }
        }
        if (line < 0) {
            if (context.isPreventOverlapping(type) && danmaku.priority <= 0) {
                entry.state = DONE;
                return false;
            }
            line = roomiestLine(lines, Math.max(limit, 1), time, width);
        }
        while (lines.size() <= line) lines.add(null);
        lines.set(line, entry);
        entry.y = type == BaseDanmaku.TYPE_FIX_BOTTOM ? height - (line + 1) * lineHeight : margin + line * lineHeight;
        entry.state = SHOWN;
        if (callback != null) callback.danmakuShown(danmaku);
        return true;
    }

    /** Would next, entering its line now, touch last (ahead of it in that line) before last is gone? */
    private boolean scrollCollides(Entry last, Entry next, long time, int width) {
        if (scrollX(last, time, width) + last.danmaku.paintWidth > scrollX(next, time, width)) return true;
        return scrollX(next, last.end(), width) < 0;
    }

    /** Line (of the first count) whose last danmaku leaves the most room. */
    private int roomiestLine(List<Entry> lines, int count, long time, int width) {
        int best = 0;
        float bestRoom = -Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            Entry last = i < lines.size() ? lines.get(i) : null;
            if (last == null || last.state != SHOWN) return i;
            float room = last.danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? width - (scrollX(last, time, width) + last.danmaku.paintWidth)
                    : -last.end();
            if (room > bestRoom) {
                bestRoom = room;
                best = i;
            }
        }
        return best;
    }

    private static float scrollX(Entry entry, long time, int width) {
        float travelled = (float) (time - entry.danmaku.getTime()) / entry.duration;
        return width - travelled * (width + entry.danmaku.paintWidth);
    }

    private void measure(Entry entry) {
        BaseDanmaku danmaku = entry.danmaku;
        BaseCacheStuffer stuffer = context.getCacheStuffer();
        if (!entry.prepared) {
            entry.prepared = true;
            BaseCacheStuffer.Proxy proxy = context.getCacheStufferProxy();
            if (proxy != null) proxy.prepareDrawing(danmaku, false);
            if (stuffer != null) stuffer.prepare(danmaku, false);
        }
        int version = danmaku.flags != null ? danmaku.flags.getMeasureVersion()
                : context.mGlobalFlagValues.getMeasureVersion();
        if (entry.measuredVersion != version || danmaku.paintWidth < 0) {
            if (stuffer != null) {
                stuffer.measure(danmaku, styledConfig(danmaku));
            } else {
                danmaku.paintWidth = 0;
                danmaku.paintHeight = 0;
            }
            entry.measuredVersion = version;
        }
        lineHeight = Math.max(lineHeight, danmaku.paintHeight + context.getDanmakuMargin());
    }

    private void drawEntry(Entry entry, Canvas canvas, long time, int width) {
        if (entry.measuredVersion < 0) measure(entry);
        BaseDanmaku danmaku = entry.danmaku;
        float x = danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL
                ? scrollX(entry, time, width) : (width - danmaku.paintWidth) / 2f;
        danmaku.layout(x, entry.y);
        BaseCacheStuffer stuffer = context.getCacheStuffer();
        if (stuffer != null) stuffer.drawDanmaku(danmaku, canvas, x, entry.y, styledConfig(danmaku));
    }

    /** The displayer config with the context's style applied for this danmaku. */
    private AndroidDisplayer.DisplayerConfig styledConfig(BaseDanmaku danmaku) {
        AndroidDisplayer.DisplayerConfig config = displayer.getConfig();
        TextPaint paint = config.paint;
        float[] values = context.getDanmakuStyleValues();
        if (context.getDanmakuStyle() == DanmakuContext.DANMAKU_STYLE_SHADOW && values.length > 0) {
            paint.setShadowLayer(values[0], 0, 0, danmaku.textShadowColor);
        } else {
            paint.clearShadowLayer();
        }
        return config;
    }

    private void releaseResource(Entry entry) {
        BaseCacheStuffer.Proxy proxy = context == null ? null : context.getCacheStufferProxy();
        if (proxy != null) proxy.releaseResource(entry.danmaku);
    }

    private void clear() {
        for (Entry entry : entries) {
            if (entry.state == SHOWN) releaseResource(entry);
        }
        entries.clear();
        entryOf.clear();
        clearLines();
    }

    private void clearLines() {
        scrollLines.clear();
        topLines.clear();
        bottomLines.clear();
    }

    /** First entry whose time is at or after time. */
    private int lowerBound(long time) {
        int low = 0;
        int high = entries.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (entries.get(mid).danmaku.getTime() < time) low = mid + 1;
            else high = mid;
        }
        return low;
    }

    /** First entry whose time is after time. */
    private int upperBound(long time) {
        int low = 0;
        int high = entries.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (entries.get(mid).danmaku.getTime() <= time) low = mid + 1;
            else high = mid;
        }
        return low;
    }
}
