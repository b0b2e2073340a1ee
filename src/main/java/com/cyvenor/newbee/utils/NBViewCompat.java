package com.cyvenor.newbee.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * View helpers shared by the screens: null-safe visibility, click throttling, larger touch areas
 * and small press animations.
 */
public class NBViewCompat {

    /**
     * Last accepted click time per view, for isFastClick.
     */
    private static final Map<View, Long> sLastClickTimes = new WeakHashMap<>();

    /**
     * A null view is ignored, and the visibility is only set when it changes.
     */
    public static void changeVisibility(@Nullable View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isShowing(@Nullable View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * True when the view's previous accepted click was less than intervalMs ago. Otherwise this
     * click is recorded and false is returned, so clicks at 0, 500 and 1200 ms with 1000 ms give
     * false, true, false.
     */
    public static boolean isFastClick(View view, long intervalMs) {
        long now = System.currentTimeMillis();
        Long last = sLastClickTimes.get(view);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        sLastClickTimes.put(view, now);
        return false;
    }

    /**
     * Widens the touch area by 20dp on every side.
     */
    public static void expandTouchArea(View view) {
        expandTouchArea(view, 20);
    }

    /**
     * Widens the touch area by dp on every side, through a TouchDelegate on the parent. The area is
     * measured after the next layout pass; several children of one parent can be widened.
     */
    public static void expandTouchArea(final View view, final int dp) {
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                int px = ScreenUtil.dp2px(view.getContext(), dp);
                bounds.inset(-px, -px);
                MultiTouchDelegate delegate;
                if (parent.getTouchDelegate() instanceof MultiTouchDelegate) {
                    delegate = (MultiTouchDelegate) parent.getTouchDelegate();
                } else {
                    delegate = new MultiTouchDelegate(view);
                    parent.setTouchDelegate(delegate);
                }
                delegate.put(view, new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * Shrinks the view to 90% while it is pressed. Touches are not consumed, so clicks still work.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void animatorScale(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * A short pop (up to 130% and back) on the mark checkbox.
     */
    public static void markAnimator(CheckBox checkBox) {
        if (checkBox == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(checkBox, View.SCALE_X, 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(checkBox, View.SCALE_Y, 1f, 1.3f, 1f));
        set.setDuration(300);
        set.start();
    }

    /**
     * A parent holds a single TouchDelegate, so this one hands each event to the delegates of all
     * widened children. Each delegate gets its own copy, since a delegate moves the event.
     */
    private static final class MultiTouchDelegate extends TouchDelegate {
        private final Map<View, TouchDelegate> mDelegates = new LinkedHashMap<>();

        MultiTouchDelegate(View view) {
            super(new Rect(), view);
        }

        void put(View view, TouchDelegate delegate) {
            mDelegates.put(view, delegate);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = false;
            for (TouchDelegate delegate : mDelegates.values()) {
                MotionEvent copy = MotionEvent.obtain(event);
                boolean result = delegate.onTouchEvent(copy);
                copy.recycle();
                if (result) {
                    handled = true;
                    // Only one child takes a new gesture.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        break;
                    }
                }
            }
            return handled;
        }
    }
}
