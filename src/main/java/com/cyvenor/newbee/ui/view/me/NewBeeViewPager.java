/*
 * A ViewPager that decides, once per gesture, whether a horizontal swipe stays inside it or goes
 * to the parent. On ACTION_DOWN it records the start point and asks the parent not to intercept.
 * On the first move that is past the touch slop and more horizontal than vertical, it marks the
 * gesture as a drag. If that swipe points past the first or last page, it lets the parent
 * intercept and withholds that event. Later moves of the same gesture skip the check, and every
 * event that is not withheld goes to the normal ViewPager handling.
 */
package com.cyvenor.newbee.ui.view.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 多页面viewpager 用于处理me页面左右滑动事件
 */
public class NewBeeViewPager extends ViewPager {

    /**
     * Filled by init from ViewConfiguration, so it is in pixels scaled for the screen density.
     */
    public int mTouchSlop;//最小滑动距离

    public NewBeeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Reset on every ACTION_DOWN and set at most once per gesture by the first qualifying move.
     */
    public boolean mIsDragger;
    public float startY;
    public float startX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start point is kept for the whole gesture, so each move is measured from the
                // finger's first contact, not from the previous move.
                startY = ev.getY();
                startX = ev.getX();
                mIsDragger = false;
                // 拦资讯页的拖动动作
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag past the slop is seen, later moves skip the direction check. The
                // decision is made once per gesture.
                if (mIsDragger) {
                    break;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                // Starting at (100, 100) and moving to (130, 110) with a slop of 24 gives 30 > 24
                // and 30 > 10, so this counts as a horizontal drag.
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    // 当前一次事件序列中拖动距离如果大于最小距离，则认为此次事件是滚动事件，不是点击
                    mIsDragger = true;
                }
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    // 处理水平滑动
                    int currentItem = getCurrentItem();
                    // With no adapter there is no page to hold on to, so the parent may take the
                    // swipe.
                    if (getAdapter() == null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        int count = getAdapter().getCount();
                        if (endX > startX) { // 向右滑动
                            if (currentItem == 0) {
                                // 如果是第一页，则需要资讯页处理滑动事件
                                getParent().requestDisallowInterceptTouchEvent(false);
                                // Returning false without calling super keeps this event from the
                                // pager. Since mIsDragger is already set, later moves skip these
                                // checks and the parent, now free to intercept, keeps the gesture.
                                return false;
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        } else if (endX < startX) { // 向左滑动
                            if (currentItem == count - 1) {
                                // 如果是最后一页，则需要资讯页处理滑动事件
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return false;
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // ACTION_UP, ACTION_CANCEL and all moves that are not withheld go through the normal
        // ViewPager dispatch.
        return super.dispatchTouchEvent(ev);

    }
}
