/*
 * Stand-in for the Android-skin-support library (skin.support, not served by any registry here):
 * the members this app calls, written from its callers.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatVectorResources;

/** Keeps a text view's colour and compound drawable resources and shows the current skin's versions. */
public class SkinCompatTextHelper extends SkinCompatHelper {
    private static final int[] TEXT_ATTRS = {android.R.attr.textColor, android.R.attr.textColorHint};
    private static final int[] VIEW_ATTRS = {android.R.attr.textAppearance, android.R.attr.drawableLeft,
            android.R.attr.drawableTop, android.R.attr.drawableRight, android.R.attr.drawableBottom,
            android.R.attr.drawableStart, android.R.attr.drawableEnd};

    private final TextView mView;
    private int mTextColorResId = INVALID_ID;
    private int mTextColorHintResId = INVALID_ID;
    private int mDrawableLeftResId = INVALID_ID;
    private int mDrawableTopResId = INVALID_ID;
    private int mDrawableRightResId = INVALID_ID;
    private int mDrawableBottomResId = INVALID_ID;
    private boolean mRelative;

    private SkinCompatTextHelper(TextView view) {
        mView = view;
    }

    /**
     * This stub always returns this one class, which handles start and end drawables itself; the
     * library returns a subclass for start and end drawables on API 17 and up.
     */
    public static SkinCompatTextHelper create(TextView textView) {
        return new SkinCompatTextHelper(textView);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = mView.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, VIEW_ATTRS, defStyleAttr, 0);
        int appearance = a.getResourceId(0, INVALID_ID);
        mDrawableLeftResId = a.getResourceId(1, INVALID_ID);
        mDrawableTopResId = a.getResourceId(2, INVALID_ID);
        mDrawableRightResId = a.getResourceId(3, INVALID_ID);
        mDrawableBottomResId = a.getResourceId(4, INVALID_ID);
        int start = a.getResourceId(5, INVALID_ID);
        int end = a.getResourceId(6, INVALID_ID);
        a.recycle();
        if (start != INVALID_ID || end != INVALID_ID) {
            mRelative = true;
            mDrawableLeftResId = start;
            mDrawableRightResId = end;
        }
        if (appearance != INVALID_ID) {
            readColors(context.obtainStyledAttributes(appearance, TEXT_ATTRS));
        }
        readColors(context.obtainStyledAttributes(attrs, TEXT_ATTRS, defStyleAttr, 0));
        applySkin();
    }

    private void readColors(TypedArray a) {
        mTextColorResId = a.getResourceId(0, mTextColorResId);
        mTextColorHintResId = a.getResourceId(1, mTextColorHintResId);
        a.recycle();
    }

    public void onSetTextAppearance(Context context, int resId) {
        readColors(context.obtainStyledAttributes(resId, TEXT_ATTRS));
        applySkin();
    }

    public void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        setDrawables(false, left, top, right, bottom);
    }

    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        setDrawables(true, start, top, end, bottom);
    }

    private void setDrawables(boolean relative, int left, int top, int right, int bottom) {
        mRelative = relative;
        mDrawableLeftResId = left;
        mDrawableTopResId = top;
        mDrawableRightResId = right;
        mDrawableBottomResId = bottom;
        applySkin();
    }

    public int getTextColorResId() {
        return mTextColorResId;
    }

    @Override
    public void applySkin() {
        Context context = mView.getContext();
        mTextColorResId = checkResourceId(mTextColorResId);
        if (mTextColorResId != INVALID_ID) {
            mView.setTextColor(AppCompatResources.getColorStateList(context,
                    SkinCompatResources.getInstance().getSkinResId(context, mTextColorResId)));
        }
        mTextColorHintResId = checkResourceId(mTextColorHintResId);
        if (mTextColorHintResId != INVALID_ID) {
            mView.setHintTextColor(AppCompatResources.getColorStateList(context,
                    SkinCompatResources.getInstance().getSkinResId(context, mTextColorHintResId)));
        }
        if (checkResourceId(mDrawableLeftResId) == INVALID_ID && checkResourceId(mDrawableTopResId) == INVALID_ID
                && checkResourceId(mDrawableRightResId) == INVALID_ID && checkResourceId(mDrawableBottomResId) == INVALID_ID) {
            return;
        }
        Drawable[] current = mRelative ? mView.getCompoundDrawablesRelative() : mView.getCompoundDrawables();
        Drawable left = drawable(mDrawableLeftResId, current[0]), top = drawable(mDrawableTopResId, current[1]);
        Drawable right = drawable(mDrawableRightResId, current[2]), bottom = drawable(mDrawableBottomResId, current[3]);
        if (mRelative) {
            mView.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
        } else {
            mView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    /** The skin's drawable for resId; a drawable that no skin replaces stays as shown. */
    private Drawable drawable(int resId, Drawable shown) {
        if (resId == INVALID_ID) {
            return null;
        }
        return checkResourceId(resId) == INVALID_ID ? shown
                : SkinCompatVectorResources.getDrawableCompat(mView.getContext(), resId);
    }
}
