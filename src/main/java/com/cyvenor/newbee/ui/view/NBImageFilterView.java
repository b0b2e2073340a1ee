/*
 * An ImageFilterView that takes part in skin switching and a gray display mode. A background
 * helper and an image helper load skinnable attributes in the constructor and reapply them in
 * applySkin. The enableGray attribute, true by default, decides whether this view is ever grayed.
 * When gray mode applies, draw and dispatchDraw wrap the normal drawing between
 * GrayUtil.grayCanvas and canvas.restore, and new backgrounds pass through GrayUtil as they are
 * set.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import skin.support.appcompat.R;
import skin.support.widget.GrayUtil;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatImageHelper;
import skin.support.widget.SkinCompatSupportable;

public class NBImageFilterView extends ImageFilterView implements SkinCompatSupportable {

    public SkinCompatBackgroundHelper mBackgroundTintHelper;
    public SkinCompatImageHelper mImageHelper;
    public boolean enableGray;

    public NBImageFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The helpers are created after super returns, so overrides called from the super constructor
     * find them null; that is why the null checks below exist. enableGray is also still false at
     * that point, so a background set during super construction is not grayed.
     */
    public NBImageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinnableView, defStyleAttr, 0);
        // Reads the shared SkinnableView styleable, and a missing attribute means graying stays
        // enabled.
        enableGray = a.getBoolean(R.styleable.SkinnableView_enableGray, true);
        a.recycle();

        mImageHelper = new SkinCompatImageHelper(this);
        mImageHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    /**
     * super is not called, so the resource reaches the view only through the image helper, and
     * before the helper exists the call has no effect.
     */
    @Override
    public void setImageResource(@DrawableRes int resId) {
        if (mImageHelper != null) {
            mImageHelper.setImageResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        if (mImageHelper != null) {
            mImageHelper.applySkin();
        }
    }

    @Override
    public void applyGrayMode() {
        // The background filter is re-applied or cleared, then draw and dispatchDraw check gray
        // mode again on the redraw.
        if (enableGray) {
            GrayUtil.grayBackground(this, getBackground());
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Each grayCanvas call is paired with canvas.restore right after the super draw, so the
        // gray effect covers only this view's drawing; dispatchDraw repeats the same pairing for
        // children.
        if (enableGray && GrayUtil.isGrayMode(this)) {
            GrayUtil.grayCanvas(this, canvas);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (enableGray && GrayUtil.isGrayMode(this)) {
            GrayUtil.grayCanvas(this, canvas);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (enableGray) {
            GrayUtil.grayBackground(this, background);
        }
        super.setBackgroundDrawable(background);
    }
}
