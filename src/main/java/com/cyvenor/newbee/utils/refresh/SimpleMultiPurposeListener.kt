/*
 * Implements every OnMultiListener callback as a no-op, so subclasses override only the events
 * they need. SecondFloorTools does this, overriding only onHeaderMoving and onStateChanged in its
 * anonymous listeners.
 */
package com.cyvenor.newbee.utils.refresh

import android.annotation.SuppressLint
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener

open class SimpleMultiPurposeListener : OnMultiListener {
    /**
     * Left empty so a subclass reacting only to state changes does not have to handle drag
     * movement.
     */
    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int,
    ) {

    }

    override fun onHeaderReleased(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {
    }

    override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
    }

    override fun onHeaderStartAnimator(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {
    }

    override fun onFooterMoving(
        footer: RefreshFooter?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        maxDragHeight: Int,
    ) {
    }

    override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
    }

    override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {
    }

    override fun onFooterStartAnimator(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
    }

    /**
     * Nothing happens here on refresh or load more; a subclass that starts loading must override
     * these and end the refresh itself.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    /**
     * The lint annotation silences the RestrictedApi check on this override only; behaviour is
     * unchanged.
     */
    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout,  oldState: RefreshState, newState: RefreshState) {
    }

    // Default implementation does nothing
    override fun onLoadMore(refreshLayout: RefreshLayout) {}
}
