/*
 * Sets per-item insets for a RecyclerView laid out by a GridLayoutManager, using three pixel
 * fields the caller sets before layout. Vertical grids get a bottom gap on every item, a top gap
 * on the second span group, and edge and half-gap insets on the first and last columns; horizontal
 * grids get a right gap, a left gap on the first group, and a row gap split across spans.
 */
package com.cyvenor.newbee.ui.view.recyclerview.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SupBrandDescItemDecoration : RecyclerView.ItemDecoration() {
    @JvmField
    var edges = 0 //左右边缘间距
    @JvmField
    var lr = 0   //列式分割线宽度
    @JvmField
    var tb = 0   //行式分割线高度

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The cast throws if the RecyclerView uses any other layout manager.
        val layoutManager = parent.layoutManager as GridLayoutManager

        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val position = parent.getChildAdapterPosition(view)

        val spanCount = layoutManager.spanCount
        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            //第二行的格子设一个top
            val spanGroupIndex =
                layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount)
            if (spanGroupIndex == 1) {
                outRect.top = tb
            }

            outRect.bottom = tb
            // Full-width items and middle spans get no horizontal inset.
            if (layoutParams.spanSize != spanCount) {
                if (layoutParams.spanIndex == 0) {
                    outRect.left = edges
                    outRect.right = lr / 2
                } else if (layoutParams.spanIndex == spanCount - 1) {
                    outRect.left = lr / 2
                    outRect.right = edges
                }
            }
        } else {
            //第一列设一个left
            val spanGroupIndex =
                layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount)
            if (spanGroupIndex == 0) {
                outRect.left = lr
            }
            outRect.right = lr

            if (layoutParams.spanSize == spanCount) {
                outRect.top = tb
                outRect.bottom = tb
            } else {
                //按spanIndex分配上下间距
                outRect.top = (1f * (spanCount - layoutParams.spanIndex) / spanCount * tb).toInt()
                outRect.bottom = ((1f * tb * (spanCount + 1) / spanCount) - outRect.top).toInt()
            }
        }
    }
}
