/*
 * Wraps a RecyclerView, its first child, so the user can drag it past its top or bottom end and
 * have it spring back on release. onLayout records the child's resting bounds. dispatchTouchEvent
 * compares the finger's movement with canPullDown and canPullUp. When the list is at the matching
 * end, it cancels the list's own touch handling and shifts the child by 40% of the drag. On
 * release or cancel, recoverLayout animates the child back, and an optional listener is told about
 * each drag step.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * @Description: RecyclerView 带弹性拖动ViewGroup
 */
public class RecyclerViewOverScrollLayout extends SkinCompatLinearLayout {
    public RecyclerViewOverScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RecyclerViewOverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView mChildView; //子视图
    public Rect mOriginal = new Rect();
    public boolean mMoved = false; //是否滑动中
    public boolean isSuccess = false;
    public float mStartYPos; //起始位置

    public ScrollListener mScrollListener;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a RecyclerView or this cast throws; all later touch and layout
        // code uses it.
        mChildView = (RecyclerView) getChildAt(0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recorded after every layout pass; recoverLayout and the touch band check treat these
        // bounds as the resting position.
        mOriginal.set(mChildView.getLeft(), mChildView.getTop(), mChildView.getRight(), mChildView.getBottom());
    }

    public void setScrollListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    /**
     * 只接受Y方向的 move事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touches whose y lies strictly between the child's resting top and bottom are
        // handled here; all other touches go to the cancel path below.
        if (ev.getY() < mOriginal.bottom && ev.getY() > mOriginal.top) {

            switch (ev.getAction()) {
                // Falls through into the move case with a deltaY of 0, which takes the
                // pass-through branch and delivers the down event to the list.
                case MotionEvent.ACTION_DOWN: {
                    mStartYPos = ev.getY();//触发时候的坐标
                }
                case MotionEvent.ACTION_MOVE: {
                    //移动的距离，math.abs(deltaY)是总的代理移动大小，
                    int deltaY = (int) (ev.getY() - mStartYPos);
                    // A pull down needs a downward drag while the list is at its top; a pull up
                    // needs an upward drag while it is at its bottom.
                    boolean pullDown = deltaY > 0 && canPullDown();
                    boolean pullUp = deltaY < 0 && canPullUp();
                    if (pullDown || pullUp) {
                        // Once the list is at an end, the list receives a cancel, so it drops any
                        // pending press and the drag belongs to this layout.
                        cancelChild(ev);
                    } else {
                        // Moving the start point along while the list scrolls means the drag
                        // distance is counted from where the list reached its end, so the child
                        // does not jump.
                        mStartYPos = ev.getY();
                        mMoved = false;
                        isSuccess = true;
                        return super.dispatchTouchEvent(ev);
                    }

                    // Worked example: a 100 px drag moves the child by 40 px; the int cast
                    // truncates, so a 2 px drag moves it by 0.
                    int moveTarget = (int) (deltaY * 0.4f); //直接乘一个系数，手指移动距离与Child移动距离之间的关系

                    //移动子视图
                    mChildView.layout(mOriginal.left, mOriginal.top + moveTarget,
                            mOriginal.right, mOriginal.bottom + moveTarget);
                    // The listener hears every drag step that moves the child, but not the
                    // release.
                    if (mScrollListener != null) {
                        mScrollListener.onScroll();
                    }
                    // The up and cancel cases read this flag to decide whether to spring the child
                    // back.
                    mMoved = true;
                    isSuccess = false;
                    return true;
                }
                // After a drag the child springs back; the up event reaches the list only if the
                // last move was passed through to it, and then the list's own result is returned,
                // otherwise true.
                case MotionEvent.ACTION_UP: {
                    if (mMoved) {
                        recoverLayout();
                    }
                    //是否消费掉Up的点击事件
                    return !(isSuccess && !super.dispatchTouchEvent(ev));
                }
                case MotionEvent.ACTION_CANCEL: {
                    if (mMoved) {
                        recoverLayout();
                    }
                    return super.dispatchTouchEvent(ev);
                }
            }
            // Other action codes inside the band are consumed without reaching the list.
            return true;
        }

        //disable all the touch event,在临界或者悬浮操作之外
        if (mMoved) {
            // Outside the band, the child springs back and the list receives the event as a
            // cancel.
            recoverLayout();
        }
        cancelChild(ev);
        return true;
    }

    /**
     * The caller's event is changed in place, so after this call its action is CANCEL.
     */
    public final void cancelChild(MotionEvent ev) {
        //搞一个Cancel消息，让列表不要处理,否则会响应点击事件
        ev.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(ev);
    }

    //恢复布局
    public final void recoverLayout() {
        // The animation starts at the child's current offset from its resting top and runs 300 ms
        // back to zero, while the layout call moves the child home at once, so the child appears
        // to slide back.
        TranslateAnimation anim = new TranslateAnimation(0, 0, mChildView.getTop() - mOriginal.top, 0);
        anim.setDuration(300);
        mChildView.startAnimation(anim);
        mChildView.layout(mOriginal.left, mOriginal.top, mOriginal.right, mOriginal.bottom);
        mMoved = false;
    }

    //到顶判断
    public final boolean canPullDown() {
        // The list counts as at its top when position 0 is the first visible item, or the adapter
        // is empty, and the first child's top is not above the list's top edge; with no children
        // the top is taken as 0, so that also counts.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mChildView.getLayoutManager();
        int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPos != 0 && mChildView.getAdapter().getItemCount() != 0) {
            return false;
        } else {
            int top = mChildView.getChildCount() > 0
                    ? mChildView.getChildAt(0).getTop() : 0;
            return top >= 0;
        }
    }

    //到底判断
    public final boolean canPullUp() {
        // While any item lies below the last visible one, this returns false. Worked example: with
        // 10 items and positions 4 to 9 visible, index is min(5, childCount-1), and a pull up is
        // allowed once that child's bottom is within the list's height.
        int count = mChildView.getAdapter().getItemCount();
        int lastVisiblePos = ((LinearLayoutManager) mChildView.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisiblePos < count - 1) {
            return false;
        } else {
            int index = Math.min(lastVisiblePos - ((LinearLayoutManager) mChildView.getLayoutManager()).findFirstVisibleItemPosition(), mChildView.getChildCount() - 1);
            View lastChildView = mChildView.getChildAt(index);
            if (lastChildView != null) {
                int lastChildBottom = lastChildView.getBottom();
                return lastChildBottom <= mChildView.getBottom() - mChildView.getTop();
            }
        }
        return false;
    }


    /**
     * Called on each drag step that moves the list.
     */
    public interface ScrollListener {
        void onScroll();
    }
}
