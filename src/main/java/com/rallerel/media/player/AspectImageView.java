/*
 * Image view whose measured size comes from a MeasureHelper rather than from its drawable. Each
 * setter passes video size, aspect mode or rotation to the helper, and all but rotation then
 * request layout so that onMeasure applies the new size.
 */
package com.rallerel.media.player;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatImageView;

import com.rallerel.media.player.measure.MeasureHelper;

public class AspectImageView extends AppCompatImageView {
    public MeasureHelper measureHelper;

    public final void initView(Context context) {
        measureHelper = new MeasureHelper(this);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public AspectImageView(Context context) {
        super(context);
        initView(context);
    }

    public void setVideoSize(int width, int height) {
        // A zero or negative dimension is ignored, which keeps the helper's previous size and
        // skips the layout pass.
        if (width > 0 && height > 0) {
            measureHelper.setVideoSize(width, height);
            requestLayout();
        }
    }

    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    public void setVideoRotation(int degree) {
        measureHelper.setVideoRotation(degree);
        // Rotation is also applied to the view itself, and no new layout is requested.
        setRotation(degree);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }
}
