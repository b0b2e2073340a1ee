/*
 * A padded text chip for one search-history entry that takes part in skin switching. The
 * constructor first builds the background and text skin helpers from the XML attributes. init then
 * applies a fixed size, background, text style and padding. The overridden setters pass each
 * resource id on to the helpers, so a skin change can apply them again. setEditMode shows or hides
 * a delete icon after the text.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.utils.ScreenUtil;

import skin.support.widget.SkinCompatAppCompatTextView;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatTextHelper;

/**
 * @Description: History item
 */
public class NewBeeSearchHistoryView extends SkinCompatAppCompatTextView {

    public SkinCompatBackgroundHelper mBackgroundTintHelper;
    public SkinCompatTextHelper mTextHelper;

    public NewBeeSearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeSearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The helpers are built before init runs, because init calls the overridden
        // setBackgroundResource and setTextAppearance, which only record ids while the helpers are
        // non-null; the null checks also cover any call made during the superclass constructor.
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        mTextHelper = SkinCompatTextHelper.create(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);

        init();
    }

    public final void init() {
        // Set in dp rather than sp, so it ignores the user's font scale; the text appearance
        // applied below replaces this size if that style defines one.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setBackgroundResource(R.drawable.newbee_search_history_background);
        setTextAppearance(R.style.NewBeeHistoryTextView);

        // Both paddings are dp values turned into pixels for the current screen, and the same
        // value is used on opposite sides.
        int horizontalPadding = ScreenUtil.dp2px(getContext(), 10);
        int verticalPadding = ScreenUtil.dp2px(getContext(), 5);

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * 支持加粗
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Set on the paint before every draw, so the text is drawn bold whatever typeface the
        // appearance style chose.
        getPaint().setFakeBoldText(true);
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Routed through the two-argument form so the text skin helper also hears about
        // appearances set through this path.
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (mTextHelper != null) {
            mTextHelper.onSetTextAppearance(context, resId);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        // The skin helper records the drawable ids so a skin change can reload the icons from the
        // new resources.
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (mTextHelper != null) {
            mTextHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (mTextHelper != null) {
            mTextHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    /**
     * 是否是编辑模式
     *
     * @param isEditMode true编辑模式，false非编辑模式
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            // setCompoundDrawables uses the drawable's current bounds, so they are set first, from
            // 0,0 to its minimum width and height.
            Drawable drawable = getResources().getDrawable(R.drawable.newbee_history_item_del);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing all four slots also removes any other compound drawable set earlier.
            setCompoundDrawables(null, null, null, null);
        }
    }
}
