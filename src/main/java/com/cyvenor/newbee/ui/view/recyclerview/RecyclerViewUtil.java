package com.cyvenor.newbee.ui.view.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * RecyclerView helpers.
 */
public class RecyclerViewUtil {

    /**
     * Turns off the change (cross-fade) animation, so notifyItemChanged redraws an item in place
     * without flashing. Add, move and remove animations stay.
     */
    public static void removeSimpleAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
