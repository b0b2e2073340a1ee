/*
 * Attaches load-more behaviour to a RecyclerView over a given dataset and reports through
 * OnLoadMoreListener. The enhanced listener also receives the RecyclerView's scroll-state and
 * scroll callbacks.
 */
package com.cyvenor.newbee.ui.view.i;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ILoadMoreHelper {

    void attachRecyclerView(RecyclerView recyclerView, List<?> dataset, OnLoadMoreListener onLoadMoreListener);


    interface OnLoadMoreListener {
        void onLoadMore();
    }

    interface OnLoadMoreListenerEnhance extends OnLoadMoreListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
