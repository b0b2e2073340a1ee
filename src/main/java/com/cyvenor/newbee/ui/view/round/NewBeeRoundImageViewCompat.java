/*
 * Shows an image whose drawing is wrapped by a RoundHelper and which can be restyled and grayed at
 * runtime through the skin library. The constructor reads the helper, background and image
 * attributes from the same AttributeSet. Size changes are forwarded to the helper. Each draw runs
 * preDraw, then the normal image drawing (grayed when gray mode applies), then drawPath with the
 * current drawable state. Skin switches reload the background and image through their helpers, and
 * gray mode switches only trigger a redraw.
 */
package com.cyvenor.newbee.ui.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.cyvenor.newbee.ui.view.round.core.RoundHelper;
import com.cyvenor.newbee.ui.view.round.core.RoundHelperImpl;

import skin.support.appcompat.R;
import skin.support.widget.GrayUtil;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatImageHelper;
import skin.support.widget.SkinCompatSupportable;

public class NewBeeRoundImageViewCompat extends AppCompatImageView implements SkinCompatSupportable {
    /**
     * Set up once in the constructor through init and then driven from onSizeChanged and draw.
     * Every setRadius and setStroke method below only forwards its value here.
     */
    public final RoundHelper mHelper = new RoundHelperImpl();
    /**
     * Read from the enableGray attribute and defaults to true. It gates graying in draw,
     * dispatchDraw and setBackgroundDrawable, and it is still false while the super constructor
     * runs, so a background set at that point is not grayed.
     */
    public boolean enableGray;

    public SkinCompatBackgroundHelper mBackgroundTintHelper;
    public SkinCompatImageHelper mImageHelper;

    public NewBeeRoundImageViewCompat(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so that value reaches the super constructor and both skin
        // helpers.
        this(context, attrs, -1);
    }

    public NewBeeRoundImageViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before the skin helpers are created, so the helper is ready before any later setter
        // or draw call reaches it.
        mHelper.init(context, attrs, this);

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinnableView, defStyleAttr, 0);
        enableGray = a.getBoolean(R.styleable.SkinnableView_enableGray, true);
        a.recycle();

        mImageHelper = new SkinCompatImageHelper(this);
        mImageHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHelper.onSizeChanged(w, h);
    }


    /**
     * 设置圆角半径
     */
    public void setRadius(float radius) {
        mHelper.setRadius(radius);
    }

    /**
     * 设置左边两个圆角半径
     */
    public void setRadiusLeft(float radius) {
        mHelper.setRadiusLeft(radius);
    }

    /**
     * 设置右边两个圆角半径
     */
    public void setRadiusRight(float radius) {
        mHelper.setRadiusRight(radius);
    }

    /**
     * 设置上边两个圆角半径
     */
    public void setRadiusTop(float radius) {
        mHelper.setRadiusTop(radius);
    }

    /**
     * 设置下边两个圆角半径
     */
    public void setRadiusBottom(float radius) {
        mHelper.setRadiusBottom(radius);
    }

    /**
     * 设置左上角的圆角半径
     */
    public void setRadiusTopLeft(float radius) {
        mHelper.setRadiusTopLeft(radius);
    }

    /**
     * 设置右上角的圆角半径
     */
    public void setRadiusTopRight(float radius) {
        mHelper.setRadiusTopRight(radius);
    }

    /**
     * 设置左下角的圆角半径
     */
    public void setRadiusBottomLeft(float radius) {
        mHelper.setRadiusBottomLeft(radius);
    }

    /**
     * 设置右下角的圆角半径
     */
    public void setRadiusBottomRight(float radius) {
        mHelper.setRadiusBottomRight(radius);
    }

    /**
     * 设置边框宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        mHelper.setStrokeWidth(strokeWidth);
    }

    /**
     * 设置边框颜色
     */
    public void setStrokeColor(int strokeColor) {
        mHelper.setStrokeColor(strokeColor);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The null check matters because the super constructor can set a background before this
        // field is assigned.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        if (mImageHelper != null) {
            // setImageResource 由 SkinCompatImageHelper 处理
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
        // Gray mode is checked again at draw time, so a redraw is enough to switch it on or off.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Runs before the image is drawn and is paired with drawPath below, which draws on top
            // and receives the pressed or selected state through getDrawableState.
            mHelper.preDraw(canvas);
            if (enableGray && GrayUtil.isGrayMode(this)) {
                GrayUtil.grayCanvas(this, canvas);
                super.draw(canvas);
                // Only the gray branch restores the canvas after grayCanvas, so the plain branch
                // leaves the canvas state to preDraw and drawPath alone.
                canvas.restore();
            } else {
                super.draw(canvas);
            }
            mHelper.drawPath(canvas, getDrawableState());
        } catch (Exception e) {
            e.printStackTrace();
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
        // grayBackground is called before the drawable is handed to super, so the background is
        // already grayed when it is shown.
        if (enableGray) {
            GrayUtil.grayBackground(this, background);
        }
        super.setBackgroundDrawable(background);
    }
}
