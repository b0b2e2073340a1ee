/*
 * Makes its height a fixed multiple of its measured width, using the newbee_ratio_width and
 * newbee_ratio_height attributes. Both default to 1, which gives a square. Children are then laid
 * out at that exact size.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyvenor.newbee.R;

import skin.support.widget.SkinCompatRelativeLayout;

public class NewBeeFixedRatioLayout extends SkinCompatRelativeLayout {
    public float ratio;
    public float ratioWidth;
    public float ratioHeight;

    public NewBeeFixedRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeFixedRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewBeeFixedRatioLayout);
        ratioWidth = typedArray.getFloat(R.styleable.NewBeeFixedRatioLayout_newbee_ratio_width, 1f);
        ratioHeight = typedArray.getFloat(R.styleable.NewBeeFixedRatioLayout_newbee_ratio_height, 1f);
        // The ratio is height over width; for example, 16 and 9 give 0.5625.
        ratio = ratioHeight / ratioWidth;
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED. Only
        // the width is used; the height spec has no effect on the result.
        int widthSize = RelativeLayout.getDefaultSize(0, widthSpec);
        int heightSize = RelativeLayout.getDefaultSize(0, heightSpec);
        setMeasuredDimension(widthSize, heightSize);
        widthSize = getMeasuredWidth();
        // Example: a width of 1080 at ratio 0.5625 gives 607.5, which is truncated to 607.
        heightSize = (int) (widthSize * ratio);
        // Exact specs make the parent class measure and lay out the children at the forced size,
        // replacing the dimension set above.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

}
