package com.cyvenor.newbee.ui.view.swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports of the swipe-card stack: while the top card is dragged, when a card is swiped out, when
 * a drag ends and when the last card is gone. Directions are ItemTouchHelper.LEFT / RIGHT.
 */
public interface OnSwipeCardListener<T> {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy, int direction);

    void onSwipedOver();

    void onSwipedOut(RecyclerView.ViewHolder viewHolder, T t, int direction);

    void onSwipedClear();

    void onSwipedStart(RecyclerView.ViewHolder viewHolder, T t, int direction);
}
