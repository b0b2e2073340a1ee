package com.cyvenor.newbee.ui.view.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Settings of the swipe-card stack shared by CardLayoutManager and CardTouchHelperCallback: how
 * many cards are stacked, how each lower card is scaled and shifted, the directions a card can be
 * swiped out to and the listener told of the swipes.
 */
public class CardSetting<T> {
    private OnSwipeCardListener<T> mListener;

    public void setSwipeListener(OnSwipeCardListener<T> listener) {
        mListener = listener;
    }

    public OnSwipeCardListener<T> getListener() {
        return mListener;
    }

    /** Cards laid out at once, the top one included. */
    public int getShowCount() {
        return 3;
    }

    /** Each card under the top one is this much smaller than the card above it. */
    public float getCardScale() {
        return 0.1f;
    }

    /** Each card under the top one sits this many dp lower than the card above it. */
    public int getCardTranslateDistance() {
        return 14;
    }

    public int getSwipeDirection() {
        return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    }

    /** Part of the list's width a card must be dragged before it is swiped out on release. */
    public float getSwipeThreshold() {
        return 0.3f;
    }

    /** Largest tilt in degrees of a card dragged a full list width. */
    public float getCardRotateDegree() {
        return 15f;
    }
}
