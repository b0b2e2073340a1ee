package com.cyvenor.newbee.ui.view.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.ui.view.swipe.utils.ReItemTouchHelper;

/**
 * Lays the swipe cards out as a stack: the first items of the list are centred on top of each
 * other, position 0 on top, each lower card a step smaller and lower. The touch helper is attached
 * to the list this manager lays out, so the top card can be swiped.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    private final ReItemTouchHelper mItemTouchHelper;
    private final CardSetting<?> mSetting;

    public CardLayoutManager(@NonNull ReItemTouchHelper itemTouchHelper, @NonNull CardSetting<?> setting) {
        mItemTouchHelper = itemTouchHelper;
        mSetting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mItemTouchHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int shown = Math.min(getItemCount(), mSetting.getShowCount());
        // Lowest card first, so the top card is added last and drawn over the others.
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            float density = view.getResources().getDisplayMetrics().density;
            view.setRotation(0f);
            view.setScaleX(1 - position * mSetting.getCardScale());
            view.setScaleY(1 - position * mSetting.getCardScale());
            view.setTranslationY(position * mSetting.getCardTranslateDistance() * density);
        }
    }
}
