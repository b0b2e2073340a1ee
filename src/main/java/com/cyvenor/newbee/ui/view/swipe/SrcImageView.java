package com.cyvenor.newbee.ui.view.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The cover of a swipe card: an image view showing its src.
 */
public class SrcImageView extends AppCompatImageView {

    public SrcImageView(Context context) {
        super(context);
    }

    public SrcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SrcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
