/*
 * A GridLayoutManager whose one constructor passes span count, orientation and the reverse-layout
 * flag unchanged to the superclass.
 */
package com.cyvenor.newbee.danmu.ui.grid;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 弹幕颜色选择的网格布局
 */
public class BarrageGridLayoutManager extends GridLayoutManager {

    public BarrageGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
