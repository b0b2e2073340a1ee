package com.cyvenor.newbee.ui.view.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of a vertical grid, in pixels: verticalSpace between rows, horizontalSpace between columns
 * and edgeSpace outside the first and last column. The column offsets are shared so that all items
 * of a row keep the same width. Items spanning the whole row (section headers) get only the edge
 * space at their sides. With another layout manager the list counts as a single column.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    public final int mVerticalSpace;
    public final int mHorizontalSpace;
    public final int mEdgeSpace;

    /**
     * The same space between rows and between columns, none at the sides.
     */
    public GridDividerItemDecoration(@Px int space) {
        this(space, space, 0);
    }

    public GridDividerItemDecoration(@Px int verticalSpace, @Px int horizontalSpace) {
        this(verticalSpace, horizontalSpace, 0);
    }

    public GridDividerItemDecoration(@Px int verticalSpace, @Px int horizontalSpace, @Px int edgeSpace) {
        mVerticalSpace = verticalSpace;
        mHorizontalSpace = horizontalSpace;
        mEdgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int rowIndex = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = Math.min(lookup.getSpanSize(position), spanCount);
            rowIndex = lookup.getSpanGroupIndex(position, spanCount);
        }

        // Every column carries the same share of the edges and gaps. For 3 columns, gap 9 and edge
        // 0 that share is 6: left/right offsets 0/6, 3/3 and 6/0, so each gap adds up to 9.
        float share = (2f * mEdgeSpace + (spanCount - 1) * mHorizontalSpace) / spanCount;
        int lastIndex = spanIndex + spanSize - 1;
        outRect.left = Math.round(mEdgeSpace + spanIndex * (mHorizontalSpace - share));
        outRect.right = Math.round(share - (mEdgeSpace + lastIndex * (mHorizontalSpace - share)));
        outRect.top = rowIndex > 0 ? mVerticalSpace : 0;
        outRect.bottom = 0;
    }
}
