package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import skin.support.widget.SkinCompatTextView;

/**
 * Text view that draws its text bold with any font, including the system CJK font that has no
 * bold face of its own.
 */
public class NewBeeBoldTextView extends SkinCompatTextView {

    public NewBeeBoldTextView(@NonNull Context context) {
        this(context, null);
    }

    public NewBeeBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }

    public NewBeeBoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFakeBoldText(true);
    }
}
