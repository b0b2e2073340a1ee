package com.cyvenor.newbee.ui.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging layout manager of the discovery feed: the centred card is the selected one. On top of
 * NBViewPagerLayoutManager the feed can forget the selection (refresh), select a card itself and
 * scroll to a card.
 */
public class FeedPagerLayoutManager extends NBViewPagerLayoutManager {

    public FeedPagerLayoutManager(Context context) {
        super(context);
    }

    public void setOnPageChangeCallback(OnPageChangeCallback callback) {
        setPageChangeCallback(callback);
    }

    /**
     * Forgets the selected card, so the next settled card is reported even at the same position.
     */
    public void resetPosition() {
        mCurrentPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Whether the selected card has moved away from position, i.e. a card other than position is
     * selected now. The feed uses it to ignore a repeated report of the card it already plays.
     */
    public boolean isSelected(int position) {
        return mCurrentPosition != RecyclerView.NO_POSITION && mCurrentPosition != position;
    }

    /**
     * Scrolls smoothly until the card at position is centred; it is reported once it settles.
     */
    public void smoothScrollToPosition(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
