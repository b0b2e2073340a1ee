/*
 * Stand-in for the Android-skin-support library (skin.support, not served by any registry here):
 * the members this app calls, written from its callers.
 */
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import skin.support.content.res.SkinCompatVectorResources;

/** Keeps an image view's source resource and shows the current skin's version of it. */
public class SkinCompatImageHelper extends SkinCompatHelper {
    private final ImageView mView;
    private int mSrcResId = INVALID_ID;

    public SkinCompatImageHelper(ImageView view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs,
                new int[]{android.R.attr.src, androidx.appcompat.R.attr.srcCompat}, defStyleAttr, 0);
        try {
            mSrcResId = a.getResourceId(1, a.getResourceId(0, INVALID_ID));
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void setImageResource(int resId) {
        mSrcResId = resId;
        if (checkResourceId(resId) == INVALID_ID) {
            // Not skinnable (0 clears the image): shown as given.
            mView.setImageDrawable(resId == 0 ? null : mView.getContext().getDrawable(resId));
            return;
        }
        applySkin();
    }

    @Override
    public void applySkin() {
        mSrcResId = checkResourceId(mSrcResId);
        if (mSrcResId == INVALID_ID) {
            return;
        }
        Drawable drawable = SkinCompatVectorResources.getDrawableCompat(mView.getContext(), mSrcResId);
        if (drawable != null) {
            mView.setImageDrawable(drawable);
        }
    }
}
