package com.cyvenor.newbee.ui.view.recyclerview;

/**
 * Page events of the paging layout managers (NBViewPagerLayoutManager, FeedPagerLayoutManager).
 */
public abstract class OnPageChangeCallback {

    /**
     * A new page has settled at position.
     */
    public void onPageSelected(int position) {

    }

    /**
     * The list scrolled by dx, dy pixels (0, 0 after a layout change).
     */
    public void onScrolled(int dx, int dy) {

    }
}
