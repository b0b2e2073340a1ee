package com.cyvenor.newbee.ui.view.swipe.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Touch helper of the swipe-card list: the RecyclerView ItemTouchHelper driven by the card
 * callback. CardLayoutManager attaches it to the list it lays out.
 */
public class ReItemTouchHelper extends ItemTouchHelper {

    public ReItemTouchHelper(@NonNull ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
