/*
 * Turns RecyclerView scroll events into overridable hooks. When scrolling settles, it reports the
 * horizontal end or start. Every scroll step calls onScrolled(). The default hooks do nothing.
 */
package com.cyvenor.newbee.ui.view.player.i

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView监听边界滑动
 */
open class BoundaryScrollingListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Boundaries are checked only at idle, after the scroll settles rather than on each frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            when {
                // The end check runs first, so a list too short to scroll reports only
                // onScrollToEnd.
                !recyclerView.canScrollHorizontally(1) -> onScrollToEnd()
                !recyclerView.canScrollHorizontally(-1) -> onScrollToStart()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        onScrolled()
    }

    open fun onScrollToStart() {}
    open fun onScrollToEnd() {}
    open fun onScrolled() {}
}
