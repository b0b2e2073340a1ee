package com.cyvenor.newbee.ui.view.me.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a horizontal gallery whose centred item is the current one: each time another item
 * reaches the centre of the list, showPoint is called with its index and view.
 */
public abstract class GalleryAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public final Context mContext;
    @LayoutRes
    public final int mLayoutId;
    public final List<T> mDatas = new ArrayList<>();
    public RecyclerView mRecyclerView;
    /**
     * Index of the centred item, RecyclerView.NO_POSITION before the first one.
     */
    public int mCenterIndex = RecyclerView.NO_POSITION;

    public final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateCenter(recyclerView);
        }
    };

    public GalleryAdapter(Context context, @LayoutRes int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    /**
     * The item at index is now the centred one.
     */
    public void showPoint(int index, View view) {

    }

    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Starts the list over after new data: it scrolls back to the first item and, once laid out,
     * reports the item then in the centre through showPoint.
     */
    public void resetView(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (mRecyclerView != recyclerView) {
            if (mRecyclerView != null) {
                mRecyclerView.removeOnScrollListener(mScrollListener);
            }
            mRecyclerView = recyclerView;
            recyclerView.addOnScrollListener(mScrollListener);
        }
        mCenterIndex = RecyclerView.NO_POSITION;
        recyclerView.scrollToPosition(0);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateCenter(recyclerView);
            }
        });
    }

    /**
     * Finds the child whose centre is nearest to the list's centre and reports it when it changed.
     */
    public final void updateCenter(RecyclerView recyclerView) {
        int center = recyclerView.getWidth() / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        if (nearest == null) {
            return;
        }
        int index = recyclerView.getChildAdapterPosition(nearest);
        if (index != RecyclerView.NO_POSITION && index != mCenterIndex) {
            mCenterIndex = index;
            showPoint(index, nearest);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
