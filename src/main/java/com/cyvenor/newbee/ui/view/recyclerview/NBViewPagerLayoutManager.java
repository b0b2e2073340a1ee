package com.cyvenor.newbee.ui.view.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list that pages like a ViewPager: a fling moves one item and the list settles with an
 * item centred. The settled item is the selected page; each new one is reported once through
 * OnPageChangeCallback.onPageSelected, after a scroll comes to rest and after a layout (the first
 * data, scrollToPosition).
 */
public class NBViewPagerLayoutManager extends LinearLayoutManager {

    public final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    public OnPageChangeCallback mPageChangeCallback;
    public RecyclerView mRecyclerView;
    /**
     * The selected page, NO_POSITION before the first one.
     */
    public int mCurrentPosition = RecyclerView.NO_POSITION;

    public final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                dispatchCurrentPage();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (mPageChangeCallback != null) {
                mPageChangeCallback.onScrolled(dx, dy);
            }
        }
    };

    public final Runnable mDispatchTask = new Runnable() {
        @Override
        public void run() {
            dispatchCurrentPage();
        }
    };

    public NBViewPagerLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public void setPageChangeCallback(OnPageChangeCallback callback) {
        mPageChangeCallback = callback;
    }

    /**
     * Records position as the selected page without reporting it, e.g. when items were inserted
     * before the page on screen and its position moved.
     */
    public void setPosition(int position) {
        mCurrentPosition = position;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mSnapHelper.attachToRecyclerView(view);
        view.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnScrollListener(mScrollListener);
        view.removeCallbacks(mDispatchTask);
        mSnapHelper.attachToRecyclerView(null);
        mRecyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Reported after the layout pass, so the callback may attach views to the page.
        if (mRecyclerView != null && state.getItemCount() > 0) {
            mRecyclerView.removeCallbacks(mDispatchTask);
            mRecyclerView.post(mDispatchTask);
        }
    }

    /**
     * Smooth scrolls end with the target item centred, where the snap helper would put it too.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Reports the item the snap helper would settle on, if it is not the selected page already.
     */
    public void dispatchCurrentPage() {
        View snapView = mSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position == RecyclerView.NO_POSITION || position == mCurrentPosition) {
            return;
        }
        dispatchSelected(position);
    }

    /**
     * Makes position the selected page and reports it.
     */
    public void dispatchSelected(int position) {
        mCurrentPosition = position;
        if (mPageChangeCallback != null) {
            mPageChangeCallback.onPageSelected(position);
        }
    }
}
