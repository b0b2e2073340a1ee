package com.cyvenor.newbee.ui.view.recyclerview.decoration;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of a sectioned vertical grid, given in dp: items spanning the whole row (section headers)
 * get none; the items of a section share horizontalGap between columns and sectionEdgeHorizontal
 * at both sides evenly, so all columns keep the same width; rows are verticalGap apart and the
 * first and last row of a section keep sectionEdgeVertical to the header and to the next section.
 * With another layout manager nothing is added.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final float horizontalGapDp;
    private final float verticalGapDp;
    private final float sectionEdgeHorizontalDp;
    private final float sectionEdgeVerticalDp;

    public GridSectionAverageGapItemDecoration(float horizontalGapDp, float verticalGapDp,
                                               float sectionEdgeHorizontalDp, float sectionEdgeVerticalDp) {
        this.horizontalGapDp = horizontalGapDp;
        this.verticalGapDp = verticalGapDp;
        this.sectionEdgeHorizontalDp = sectionEdgeHorizontalDp;
        this.sectionEdgeVerticalDp = sectionEdgeVerticalDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (position == RecyclerView.NO_POSITION || !(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int spanCount = grid.getSpanCount();
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        int count = state.getItemCount();
        int first = position;
        while (first > 0 && lookup.getSpanSize(first - 1) < spanCount) {
            first--;
        }
        int last = position;
        while (last + 1 < count && lookup.getSpanSize(last + 1) < spanCount) {
            last++;
        }
        int row = lookup.getSpanGroupIndex(position, spanCount);
        int edgeH = dp(parent, sectionEdgeHorizontalDp);
        int gapH = dp(parent, horizontalGapDp);
        int edgeV = dp(parent, sectionEdgeVerticalDp);
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        int lastIndex = spanIndex + lookup.getSpanSize(position) - 1;
        // Each column carries the same share of both edges and all gaps between columns.
        float share = (2f * edgeH + (spanCount - 1) * gapH) / spanCount;
        outRect.left = Math.round(edgeH + spanIndex * (gapH - share));
        outRect.right = Math.round(share - (edgeH + lastIndex * (gapH - share)));
        outRect.top = row == lookup.getSpanGroupIndex(first, spanCount) ? edgeV : dp(parent, verticalGapDp);
        outRect.bottom = row == lookup.getSpanGroupIndex(last, spanCount) ? edgeV : 0;
    }

    private static int dp(View view, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics()));
    }
}
