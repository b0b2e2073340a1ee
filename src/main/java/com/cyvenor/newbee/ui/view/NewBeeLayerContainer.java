/*
 * Frame layout that adds nothing to SkinCompatFrameLayout; its two constructors only pass context,
 * attributes and style on, so it can be declared in XML as a skinnable container.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeLayerContainer extends SkinCompatFrameLayout {

    public NewBeeLayerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewBeeLayerContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
