/*
 * Frame layout that fills itself with the newbee_view_loading layout. Every constructor chains to
 * the three-argument one, whose init call inflates that layout with this view as parent.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeLoadingView extends SkinCompatFrameLayout {

    public NewBeeLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public NewBeeLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        FrameLayout.inflate(getContext(), R.layout.newbee_view_loading, this);
    }
}
