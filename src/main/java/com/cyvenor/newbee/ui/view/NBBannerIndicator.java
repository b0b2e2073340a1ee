/*
 * Shows one banner indicator by inflating a layout with a normal child and a selected child, and
 * keeping exactly one of them visible. Every constructor ends in init, which starts the indicator
 * unselected. setSelected swaps which child is shown.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

import skin.support.widget.SkinCompatFrameLayout;

public class NBBannerIndicator extends SkinCompatFrameLayout {

    public View mNormalView;
    public View mSelectedView;

    public NBBannerIndicator(@NonNull Context context) {
        this(context, null);
    }

    public NBBannerIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBBannerIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Finds both children after inflating them into this layout. setSelected dereferences both, so
     * they must be found here.
     */
    public final void init() {
        inflate(getContext(), R.layout.newbee_view_banner_indicator_item, this);
        mNormalView = findViewById(R.id.normal);
        mSelectedView = findViewById(R.id.selected);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only child visibility changes; super is not called, so the view's own selected flag
        // keeps its old value. GONE means the hidden child takes no space.
        mSelectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
        mNormalView.setVisibility(selected ? View.GONE : View.VISIBLE);
    }
}
