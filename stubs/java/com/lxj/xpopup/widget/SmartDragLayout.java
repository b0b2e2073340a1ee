/*
 * Stand-in for the XPopup library (not served by any registry here): the sheet of a bottom popup.
 * It slides up from the bottom edge when opened and back down when closed; while dragging is
 * enabled, pulling it down (where the content under the finger cannot scroll up any more) moves
 * it with the finger, and letting go past a third of its height, or with a fast downward fling,
 * reports a close.
 */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SmartDragLayout extends FrameLayout {
    private static final int DURATION = 200;
    private static final float CLOSE_VELOCITY = 1500f;

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener onCloseListener;
    private boolean dragEnabled = true;
    private final int touchSlop;
    private VelocityTracker tracker;
    private float downX;
    private float downY;
    private float lastY;
    private boolean childScrolls;
    private boolean dragging;

    public SmartDragLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void enableDrag(boolean enable) {
        dragEnabled = enable;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    /** Slides up into place (once laid out, so its height is known). */
    public void open() {
        post(new Runnable() {
            @Override
            public void run() {
                setTranslationY(getHeight());
                animate().translationY(0).setDuration(DURATION).start();
            }
        });
    }

    /** Slides down out of sight. */
    public void close() {
        animate().translationY(getHeight()).setDuration(DURATION).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                childScrolls = canScrollUpAt(this, ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (!childScrolls && dy > touchSlop && dy > Math.abs(ev.getRawX() - downX)) {
                    startDrag(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return true;
                tracker.addMovement(event);
                setTranslationY(Math.max(0, getTranslationY() + event.getRawY() - lastY));
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                tracker.addMovement(event);
                tracker.computeCurrentVelocity(1000);
                float velocity = tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                dragging = false;
                if (getTranslationY() > getHeight() / 3f || velocity > CLOSE_VELOCITY) {
                    if (onCloseListener != null) onCloseListener.onClose();
                    else close();
                } else {
                    animate().translationY(0).setDuration(DURATION).start();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        lastY = event.getRawY();
        animate().cancel();
        if (tracker != null) tracker.recycle();
        tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
    }

    /** Whether a view under (x, y) inside parent can still scroll its content up. */
    private static boolean canScrollUpAt(ViewGroup parent, float x, float y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            float localX = x + parent.getScrollX() - child.getLeft() - child.getTranslationX();
            float localY = y + parent.getScrollY() - child.getTop() - child.getTranslationY();
            if (localX < 0 || localY < 0 || localX > child.getWidth() || localY > child.getHeight()) continue;
            if (child.canScrollVertically(-1)) return true;
            if (child instanceof ViewGroup && canScrollUpAt((ViewGroup) child, localX, localY)) return true;
        }
        return false;
    }
}
