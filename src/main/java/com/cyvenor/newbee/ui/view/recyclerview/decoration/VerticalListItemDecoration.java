/*
 * Reserves mSpace pixels above each item except the first in getItemOffsets; onDraw then paints
 * each of those gaps with mPaint across the padded width.
 */
package com.cyvenor.newbee.ui.view.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.utils.ScreenUtil;

/**
 * Space of spaceDp between the items of a vertical list. A non-zero color fills the space as a
 * divider line; 0 leaves it transparent.
 */
public class VerticalListItemDecoration extends RecyclerView.ItemDecoration {

    public final int mSpace;
    @ColorInt
    public final int mColor;
    public final Paint mPaint = new Paint();

    public VerticalListItemDecoration(Context context, float spaceDp, @ColorInt int color) {
        mSpace = ScreenUtil.dp2px(context, spaceDp);
        mColor = color;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view without an adapter position, NO_POSITION being -1, also gets no space.
        int position = parent.getChildAdapterPosition(view);
        // The first item gets no space above it.
        outRect.set(0, position > 0 ? mSpace : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Color 0 is fully transparent, so drawing would show nothing.
        if (mColor == 0 || mSpace <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Position 0 has no gap above it, so nothing is drawn for it.
            if (parent.getChildAdapterPosition(child) > 0) {
                // The gap sits above the child's top margin. For example, top 200, margin 8 and
                // space 4 give a rectangle from 188 to 192.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                c.drawRect(left, bottom - mSpace, right, bottom, mPaint);
            }
        }
    }
}
