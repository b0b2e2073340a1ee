/*
 * Keeps vertical swipes inside a vertically scrolling list and hands horizontal ones to its
 * parent. On ACTION_DOWN it blocks parent interception. After the finger has moved more than 5 px,
 * it classifies the gesture, and on each later move it keeps the block only while the gesture is
 * vertical, the finger is within the view's height and the list is not at its top being pulled
 * down. ACTION_UP and ACTION_CANCEL lift the block, and every event still goes on to the
 * RecyclerView.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import skin.support.widget.SkinCompatRecyclerView;

public class SupRecyclerView extends SkinCompatRecyclerView {

    /**
     * mDownX and mDownY hold the down point used to classify the gesture; lastY is the y of the
     * previous move, used to tell its direction.
     */
    public float mDownX, mDownY, lastY;
    public int disallowInterceptState = 0; // 0 未滑动 1竖直 2水平
    public OnScrollDirectionListener mDirectionListener;


    public SupRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SupRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
                lastY = y;
                disallowInterceptState = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is classified only once. Example: a down at (100, 100) and a move to
                // (120, 108) give subX 20 and subY 8, which marks it horizontal (2), so the parent
                // may intercept.
                if (disallowInterceptState == 0) {
                    float subX = Math.abs(x - mDownX);
                    float subY = Math.abs(y - mDownY);
                    if (subX > 5 || subY > 5) {
                        if (subX < subY)
                            disallowInterceptState = 1;
                        else
                            disallowInterceptState = 2;
                    }
                }
                if (getParent() != null && disallowInterceptState != 0) {
                    // y is in view coordinates, so a finger above or below the view turns the
                    // gesture horizontal.
                    disallowInterceptState = y < 0 ? 2 : y > getMeasuredHeight() ? 2 : disallowInterceptState;
                    // At the top while pulling down, the parent may intercept, for example to drag
                    // the page closed, and the listener hears false. At the bottom while pushing
                    // up in a vertical gesture, the list keeps the gesture and the listener hears
                    // true.
                    if (isScrollTop() && lastY < y) {
                        disallowInterceptState = 2;
                        if (mDirectionListener != null) mDirectionListener.isSwipeUp(false);
                    } else if (isScrollBottom() && lastY > y && disallowInterceptState == 1) {
                        disallowInterceptState = 1;
                        if (mDirectionListener != null) mDirectionListener.isSwipeUp(true);
                    }
                    // Only state 1 keeps the parent blocked. State 2 is never turned back into 1
                    // within a gesture, so once set, the parent may take over for the rest of it.
                    getParent().requestDisallowInterceptTouchEvent(disallowInterceptState == 1);
                }
                // lastY is updated on every move, classified or not, so the edge checks compare
                // against the previous move and not against the down point.
                lastY = y;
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

    public final boolean isScrollBottom() {
        // True when the list cannot scroll any further downward through its content; isScrollTop
        // tests the upward direction.
        return !canScrollVertically(1);
    }

    public final boolean isScrollTop() {
        return !canScrollVertically(-1);
    }


}
