/*
 * Keeps horizontal swipes inside a horizontally scrolling list and hands vertical ones to its
 * parent. On ACTION_DOWN it blocks parent interception. After the finger has moved more than 5 px,
 * it classifies the gesture, and on each later move it keeps the block only while the gesture is
 * horizontal, the finger is within the view's width and the list is not at its start edge being
 * pulled right. ACTION_UP and ACTION_CANCEL lift the block, and every event still goes on to the
 * RecyclerView.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import skin.support.widget.SkinCompatRecyclerView;

public class SupHorizontalRecyclerView extends SkinCompatRecyclerView {

    /**
     * mDownX and mDownY hold the down point used to classify the gesture; lastX is the x of the
     * previous move, used to tell its direction.
     */
    public float mDownX, mDownY, lastX;
    public int disallowInterceptState = 0; // 0 未滑动 1水平 2竖直
    public OnScrollDirectionListener mDirectionListener;


    public SupHorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SupHorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                lastX = x;
                disallowInterceptState = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is classified only once. Example: a down at (100, 100) and a move to
                // (104, 110) give subX 4 and subY 10, which marks it vertical (2).
                if (disallowInterceptState == 0) {
                    float subX = Math.abs(x - mDownX);
                    float subY = Math.abs(y - mDownY);
                    if (subX > 5 || subY > 5) {
                        if (subX < subY)
                            disallowInterceptState = 2;
                        else
                            disallowInterceptState = 1;
                    }
                }
                if (getParent() != null && disallowInterceptState != 0) {
                    // x is in view coordinates, so a finger left or right of the view turns the
                    // gesture vertical.
                    disallowInterceptState = x < 0 ? 2 : x > getMeasuredWidth() ? 2 : disallowInterceptState;
                    // At the left end while moving right, the parent may intercept and the
                    // listener hears false. At the right end while moving left in a horizontal
                    // gesture, the list keeps the gesture and the listener hears true.
                    if (isScrollLeft() && lastX < x) {
                        disallowInterceptState = 2;
                        if (mDirectionListener != null) mDirectionListener.isSwipeUp(false);
                    } else if (isScrollRight() && lastX > x && disallowInterceptState == 1) {
                        disallowInterceptState = 1;
                        if (mDirectionListener != null) mDirectionListener.isSwipeUp(true);
                    }
                    // Only state 1 keeps the parent blocked. State 2 is never turned back into 1
                    // within a gesture, so once set, the parent may take over for the rest of it.
                    getParent().requestDisallowInterceptTouchEvent(disallowInterceptState == 1);
                }
                // lastX is updated on every move, classified or not, so the edge checks compare
                // against the previous move and not against the down point.
                lastX = x;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP:
                // Releasing the block on release or cancel lets the parent intercept the next
                // gesture from its start.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnScrollDirectionListener {
        void isSwipeUp(boolean isUp);
    }

    public void setDirectionListener(OnScrollDirectionListener directionListener) {
        this.mDirectionListener = directionListener;
    }

    public final boolean isScrollRight() {
        // True when the list cannot scroll any further in the positive direction, toward its end;
        // isScrollLeft tests the opposite direction.
        return !canScrollHorizontally(1);
    }

    public final boolean isScrollLeft() {
        return !canScrollHorizontally(-1);
    }


}
