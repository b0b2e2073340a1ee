/*
 * Fires a load-more callback when a RecyclerView stops scrolling near the end of its data list.
 * attachRecyclerView stores the view and list, then registers a scroll listener. onScrolled
 * records the last visible position, and onScrollStateChanged compares it with the list size once
 * scrolling goes idle. Listeners that implement OnLoadMoreListenerEnhance also get every raw
 * scroll event first. mLoading blocks the callback while set; the shown code only clears it.
 */
package com.cyvenor.newbee.ui.view.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvenor.newbee.ui.view.i.ILoadMoreHelper;

import java.util.List;

public class LoadMoreHelper implements ILoadMoreHelper {
    public RecyclerView mTargetView;
    public int mLastVisibleItemPosition;
    public List<?> mDataSet;
    public boolean mLoading;
    /**
     * How close to the end the last visible position must be before loading: with 20 items, the
     * callback fires once position 17 or later is visible.
     */
    public int mUntilPos = 3;

    /**
     * True while the scroll state is dragging or settling, false once it is idle.
     */
    public boolean mContentScrolling = false;

    @Override
    public void attachRecyclerView(RecyclerView view, final List<?> dataSet, final OnLoadMoreListener listener) {
        mTargetView = view;
        // The loading flag is reset on every attach, even when the view is null.
        mLoading = false;
        mDataSet = dataSet;
        if (view == null) {
            return;
        }
        mTargetView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (listener instanceof OnLoadMoreListenerEnhance) {
                    ((OnLoadMoreListenerEnhance) listener).onScrollStateChanged(recyclerView, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A null list gives -1, so the threshold becomes -4 and every idle state
                    // triggers loading.
                    int itemCount = mDataSet != null ? mDataSet.size() : -1;
                    if (mLastVisibleItemPosition >= itemCount - mUntilPos && !mLoading) {
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                    mContentScrolling = false;
                } else {
                    mContentScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (listener instanceof OnLoadMoreListenerEnhance) {
                    ((OnLoadMoreListenerEnhance) listener).onScrolled(recyclerView, dx, dy);
                }
                // The layout manager is read on each scroll, so a replaced manager is used at
                // once.
                RecyclerView.LayoutManager layoutManager = mTargetView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                // GridLayoutManager extends LinearLayoutManager and is handled here; any other
                // manager leaves the position unchanged.
                if (layoutManager instanceof LinearLayoutManager) {
                    mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] findLastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager)
                            .findLastVisibleItemPositions(null);
                    if (findLastVisibleItemPositions == null || findLastVisibleItemPositions.length <= 0) {
                        // If no span reports a position, -1 is stored.
                        mLastVisibleItemPosition = -1;
                    } else {
                        // The furthest last visible position across all spans counts.
                        int max = findLastVisibleItemPositions[0];
                        for (int pos : findLastVisibleItemPositions) {
                            if (pos > max) {
                                max = pos;
                            }
                        }
                        mLastVisibleItemPosition = max;
                    }
                }
            }
        });
    }
}
