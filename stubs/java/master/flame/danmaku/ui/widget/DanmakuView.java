/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): the view
 * that shows danmakus over the video. It hands its work to a DrawHandler (keeps the danmakus, runs
 * their clock, draws them) and redraws every frame while the clock runs. Taps on a danmaku go to
 * the OnDanmakuClickListener (touches elsewhere pass through to the views below); with quick
 * praise on (fork), a double tap is reported as onDanmakuDoubleClick and a single tap only once
 * it is clear no second tap follows.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final DrawHandler drawHandler;
    private final GestureDetector gestureDetector;
    private OnDanmakuClickListener onDanmakuClickListener;
    private boolean quickPraiseEnabled;
    private Danmakus touched;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawHandler = new DrawHandler(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!quickPraiseEnabled) click(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (quickPraiseEnabled) click(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!quickPraiseEnabled || onDanmakuClickListener == null) return false;
                Danmakus hits = drawHandler.danmakusAt(e.getX(), e.getY());
                if (hits.getCollection().isEmpty()) return false;
                for (BaseDanmaku danmaku : hits.getCollection()) {
                    danmaku.event_x = e.getX();
                    danmaku.event_y = e.getY();
                }
                onDanmakuClickListener.onDanmakuDoubleClick(hits);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onDanmakuClickListener == null || touched == null || touched.getCollection().isEmpty()) return;
                onDanmakuClickListener.onDanmakuLongClick(touched);
            }
        });
    }

    private void click(MotionEvent e) {
        if (onDanmakuClickListener == null) return;
        Danmakus hits = drawHandler.danmakusAt(e.getX(), e.getY());
        if (!hits.getCollection().isEmpty()) onDanmakuClickListener.onDanmakuClick(hits);
    }

    public void setCallback(DrawHandler.Callback callback) {
        drawHandler.setCallback(callback);
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        onDanmakuClickListener = listener;
    }

    /** Fork: enables the double tap on a danmaku (onDanmakuDoubleClick). */
    public void setEnableDanmakuQuickPraise(boolean enable) {
        quickPraiseEnabled = enable;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        drawHandler.prepare(parser, context);
    }

    public boolean isPrepared() {
        return drawHandler.isPrepared();
    }

    public void start() {
        drawHandler.start();
    }

    public void pause() {
        drawHandler.pause();
    }

    public void resume() {
        drawHandler.resume();
    }

    public void release() {
        drawHandler.release();
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void seekTo(long ms) {
        drawHandler.seekTo(ms);
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        drawHandler.addDanmaku(danmaku);
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        drawHandler.removeAllDanmakus(isClearDanmakusOnScreen);
    }

    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        drawHandler.invalidateDanmaku(danmaku, remeasure);
    }

    /** Fork: the time to give a danmaku the user just sent, so it appears now. */
    public long getCurrentTimeForLocalBarrage() {
        return drawHandler.currentTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawHandler.draw(canvas)) postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = drawHandler.danmakusAt(event.getX(), event.getY());
            if (touched.getCollection().isEmpty() || onDanmakuClickListener == null) return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
