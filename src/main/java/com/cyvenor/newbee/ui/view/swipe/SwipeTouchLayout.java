package com.cyvenor.newbee.ui.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of one card of the swipe stack (newbee_swipe_item_layout). The swiping itself is done by
 * the list's ReItemTouchHelper; the card is a plain frame around its views.
 */
public class SwipeTouchLayout extends FrameLayout {

    public SwipeTouchLayout(Context context) {
        super(context);
    }

    public SwipeTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
