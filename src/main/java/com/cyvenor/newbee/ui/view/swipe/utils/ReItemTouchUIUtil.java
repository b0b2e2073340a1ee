/*
 * Declares the callbacks for drawing a RecyclerView item view with its dX/dY offset, action state
 * and active flag, below and above the list, and for item select and clear.
 */
package com.cyvenor.newbee.ui.view.swipe.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ReItemTouchUIUtil {
    void onDraw(Canvas canvas, RecyclerView recyclerView, View itemView, float dX, float dY, int actionState, boolean isCurrentlyActive);
    void onDrawOver(Canvas canvas, RecyclerView recyclerView, View itemView, float dX, float dY, int actionState, boolean isCurrentlyActive);
    void onSelected(View itemView);
    void clearView(View itemView);
}
