/*
 * Clips an image view to a rounded rectangle whose corner radius comes from a layout attribute, or
 * is 25 dp if the attribute is absent. The constructor reads the radius and hands it to an outline
 * provider. The provider rebuilds the rounded outline from the view's current width and height, so
 * the clip follows size changes.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.utils.ScreenUtil;

import skin.support.widget.SkinCompatImageView;

/**
 * @Description: 圆角ImageView
 */
public class NewBeeRoundImageView extends SkinCompatImageView {

    /**
     * Evaluated once, when the class is initialized, through the application context rather than
     * each view's own context.
     */
    public static final float DEFAULT_RADIUS = ScreenUtil.dp2px(NBApplication.getApp(), 25);

    public float mRadius = DEFAULT_RADIUS;


    public NewBeeRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeRoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewBeeRoundImageView);

        if (typedArray != null) {
            // getDimension returns the value already converted to pixels; without the attribute
            // the default radius stays.
            mRadius = typedArray.getDimension(R.styleable.NewBeeRoundImageView_newbee_imageview_radius, mRadius);
            typedArray.recycle();
        }

        // The provider keeps its own copy of the radius, so assigning mRadius after construction
        // does not change the clip.
        setClipToOutline(true);
        setOutlineProvider(new RoundRectOutlineProvider(mRadius));
    }

    public static class RoundRectOutlineProvider extends ViewOutlineProvider {

        public float mRadius;

        public RoundRectOutlineProvider(float radius) {
            mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
        }
    }
}
