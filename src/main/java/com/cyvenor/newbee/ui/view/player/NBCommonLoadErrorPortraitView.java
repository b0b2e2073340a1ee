/*
 * Portrait variant of the load-error view. It only supplies the layout resource that the base
 * constructor inflates, and it inherits the placeholder image, the default retry text and the
 * click-to-retry handling.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

/**
 * description：通用缺省页（竖屏）
 */
public class NBCommonLoadErrorPortraitView extends NBCommonLoadErrorView {

    public NBCommonLoadErrorPortraitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NBCommonLoadErrorPortraitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.newbee_empty_view_fail;
    }
}
