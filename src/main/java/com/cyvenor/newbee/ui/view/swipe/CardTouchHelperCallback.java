package com.cyvenor.newbee.ui.view.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipe rules of the card stack: only the top card (position 0) can be swiped, left or right as
 * the setting allows; it tilts while dragged and the cards under it grow towards the places above
 * them. The listener of the setting hears each step; the list given is the adapter's own list, so
 * the swiped item is looked up in it by position.
 */
public class CardTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView mRecyclerView;
    private final List<T> mDataList;
    private final CardSetting<T> mSetting;

    public CardTouchHelperCallback(@NonNull RecyclerView recyclerView, @NonNull List<T> dataList, @NonNull CardSetting<T> setting) {
        mRecyclerView = recyclerView;
        mDataList = dataList;
        mSetting = setting;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = viewHolder.getBindingAdapterPosition() == 0 ? mSetting.getSwipeDirection() : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return mSetting.getSwipeThreshold();
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        T item = mDataList.get(position);
        OnSwipeCardListener<T> listener = mSetting.getListener();
        if (listener != null) {
            listener.onSwipedStart(viewHolder, item, direction);
            listener.onSwipedOut(viewHolder, item, direction);
            if (mDataList.isEmpty()) {
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        int width = mRecyclerView.getWidth();
        if (width == 0) {
            return;
        }
        View itemView = viewHolder.itemView;
        itemView.setRotation(dX / width * mSetting.getCardRotateDegree());

        // The cards under the dragged one move up by the share of the threshold dragged so far.
        float fraction = Math.min(1f, Math.abs(dX) / (width * mSetting.getSwipeThreshold()));
        float density = itemView.getResources().getDisplayMetrics().density;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int level = recyclerView.getChildAdapterPosition(child);
            if (level <= 0) {
                continue;
            }
            float place = level - fraction;
            child.setScaleX(1 - place * mSetting.getCardScale());
            child.setScaleY(1 - place * mSetting.getCardScale());
            child.setTranslationY(place * mSetting.getCardTranslateDistance() * density);
        }

        OnSwipeCardListener<T> listener = mSetting.getListener();
        if (listener != null && dX != 0) {
            listener.onSwiping(viewHolder, dX, dY, dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0f);
        OnSwipeCardListener<T> listener = mSetting.getListener();
        if (listener != null) {
            listener.onSwipedOver();
        }
    }
}
