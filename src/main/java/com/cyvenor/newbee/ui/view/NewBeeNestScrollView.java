/*
 * Nested scroll view that forwards each scroll change to one optional listener. onScrollChanged
 * runs the superclass handling first, then passes the new and old offsets to the listener set
 * through setOnScrollListenerCompat.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import skin.support.widget.SkinCompatNestedScrollView;

public class NewBeeNestScrollView extends SkinCompatNestedScrollView {

    public NestedScrollView.OnScrollChangeListener mScrollListener;

    public NewBeeNestScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewBeeNestScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    /**
     * Setting a listener replaces the previous one; passing null stops forwarding.
     */
    public void setOnScrollListenerCompat(NestedScrollView.OnScrollChangeListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }
}
