/*
 * An AppCompatImageView that takes part in skin changes and gray mode. Background and image
 * resources are handed to helper objects, and applySkin asks both helpers to resolve them again
 * for the current skin. When enableGray is set and GrayUtil reports gray mode, draw and
 * dispatchDraw render into a grayscale layer, and backgrounds passed in get the gray color filter.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import skin.support.appcompat.R;

/**
 * 支持皮肤换肤的自定义View
 * <p>
 * <attr name="enableGray" format="boolean" />
 */
public class SkinCompatAppCompatImageView extends AppCompatImageView implements SkinCompatSupportable {

    public SkinCompatBackgroundHelper mBackgroundTintHelper;
    public SkinCompatImageHelper mImageHelper;
    public boolean enableGray; // 是否支持置灰 默认为支持，可以使用属性来设置

    public SkinCompatAppCompatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatAppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        // The TypedArray must be recycled right after reading, which is why the value is copied
        // into enableGray first.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SkinnableView, defStyleAttr, 0);
        enableGray = ta.getBoolean(R.styleable.SkinnableView_enableGray, true);
        ta.recycle();

        // The image helper is created after enableGray is read.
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
        if (enableGray) {
            GrayUtil.grayBackground(this, getBackground());
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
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

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (enableGray) {
            GrayUtil.grayBackground(this, background);
        }
        super.setBackgroundDrawable(background);
    }

}
