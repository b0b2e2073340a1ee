/*
 * Decides, for each touch gesture over the AppBarLayout, whether a horizontal drag goes to the
 * pager or a vertical drag stays with the app bar. On down it records the start point and asks the
 * coordinator's parent not to intercept. On move it compares the horizontal and vertical distances
 * with the touch slop, and it latches mIsVpDragger once a horizontal drag wins. Up and cancel
 * clear the flag and release the parent.
 */
package com.cyvenor.newbee.ui.view.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class HorizontalBehavior extends AppBarLayout.Behavior {
    /**
     * This is the device's scaled touch slop in pixels, set once in init().
     */
    public int mTouchSlop;
    /**
     * 手势的起点
     */
    public float startY;
    public float startX;
    /**
     * 标记vp的手势控制权
     */
    public boolean mIsVpDragger;

    public HorizontalBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public final void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                // The request goes to the CoordinatorLayout's own parent, not to the coordinator.
                parent.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果mIsVpDragger的值 为true 那么表示处于 vp的水平滑动状态 不需要做判断了
                if (mIsVpDragger) {
                    parent.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                final float endY = ev.getY();
                final float endX = ev.getX();
                // For example, a start at (100,200) and a move to (130,210) give distanceX 30 and
                // distanceY 10. With a slop of 24, that counts as horizontal.
                final float distanceX = Math.abs(endX - startX);
                final float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于Y轴位移，那么将事件给ViewPager处理。
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    parent.getParent().requestDisallowInterceptTouchEvent(false);
                    // 将mIsVpDragger 赋值为true 表示交由viewpager处理事件 这个事件列中 不需要再做唯一判断了。
                    mIsVpDragger = true;
                    return false;
                }
                // 如果y轴位移大于x轴，那么将事件交给appbarlayout处理。
                else if (distanceY > mTouchSlop && distanceY > distanceX)
                    parent.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                parent.getParent().requestDisallowInterceptTouchEvent(false);
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // 如果中途遇到其他情况。需要将mIsVpDragger制为false 还原。
                parent.getParent().requestDisallowInterceptTouchEvent(false);
                mIsVpDragger = false;
                break;
            default:
                break;
        }
        // This point is reached for down, vertical or undecided moves, up and cancel.
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
