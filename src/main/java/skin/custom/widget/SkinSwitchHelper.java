/*
 * Remembers the thumb and track resource ids of a Switch, read from layout attributes or set
 * later, and turns them back into drawables whenever applySkin runs. An id of 0 means none is
 * recorded.
 */
package skin.custom.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Switch;

import skin.support.appcompat.R;
import skin.support.content.res.SkinCompatVectorResources;
import skin.support.widget.SkinCompatHelper;

public class SkinSwitchHelper extends SkinCompatHelper {
    public final Switch mView;
    public int mThumbResId = 0;
    public int mTrackResId = 0;

    public SkinSwitchHelper(Switch view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled in finally so it is released even if reading fails.
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, R.styleable.SkinSwitchHelper, defStyleAttr, 0);
        try {
            // An absent attribute keeps the previous id rather than writing 0.
            if (a.hasValue(R.styleable.SkinSwitchHelper_android_thumb)) {
                mThumbResId = a.getResourceId(R.styleable.SkinSwitchHelper_android_thumb, 0);
            }
            if (a.hasValue(R.styleable.SkinSwitchHelper_android_track)) {
                mTrackResId = a.getResourceId(R.styleable.SkinSwitchHelper_android_track, 0);
            }
        } finally {
            a.recycle();
        }
        // Applies once so inflated switches show the recorded drawables right away.
        applySkin();
    }

    public void setThumbResource(int resId) {
        mThumbResId = resId;
        applySkin();
    }

    public void setTrackResource(int resId) {
        mTrackResId = resId;
        applySkin();
    }

    public void applySkin() {
        // The ids returned by checkResourceId are stored back, so a 0 result stops that drawable
        // from being applied.
        mThumbResId = checkResourceId(mThumbResId);
        mTrackResId = checkResourceId(mTrackResId);
        if (mThumbResId != 0) {
            final Drawable d = SkinCompatVectorResources.getDrawableCompat(mView.getContext(), mThumbResId);
            // A null drawable leaves the view's current one in place.
            if (d != null) {
                mView.setThumbDrawable(d);
            }
        }
        if (mTrackResId != 0) {
            final Drawable d = SkinCompatVectorResources.getDrawableCompat(mView.getContext(), mTrackResId);
            if (d != null) {
                mView.setTrackDrawable(d);
            }
        }
    }
}
