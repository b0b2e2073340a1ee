/*
 * Final-field image request settings produced through a fluent Builder: callers get a Builder from
 * builder(), set options by chained methods or by assigning its public fields, then call build().
 * The private constructor copies every builder field into this object, some into fields inherited
 * from ImageConfig. The predicate getters turn raw values into on/off switches for a loader; for
 * example, blur or corners apply only when their value is above zero, and radii apply only as a
 * four-element array.
 */
package com.cyvenor.newbee.bcal.imageload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

public class ImageConfigImpl extends ImageConfig {
    public final boolean mIsLoadOnly;
    public final ImageRequestListener mLoadListener;
    public final int mCacheStrategy;
    public final int mFallback;
    /**
     * This is the same array object the builder held, because no copy is made, so later writes to
     * that array are visible here.
     */
    public final int[] mSize;
    /**
     * Per-corner radii are used only when the array has exactly four entries (see isImageRadius),
     * and the array is shared with the builder just like mSize.
     */
    public final int[] mImageRadius;
    public final boolean mIsCrossFade;
    public final boolean mIsCenterCrop;
    public final boolean mIsCircle;
    public final boolean mIsClearMemory;
    public final boolean mIsClearDiskCache;
    public final int mCorner;
    public final int mBlurValue;
    public final int mBlurSampling;
    @ColorInt
    public final int mBlurColorInt;

    /**
     * Private, so instances come only from Builder.build. Scalar values are snapshotted at build
     * time, while arrays, drawables, the view and the listener stay shared references.
     */
    private ImageConfigImpl(Builder builder) {
        this.mUrl = builder.url;
        this.mImageView = builder.imageView;
        this.mPlaceholder = builder.placeholder;
        this.mErrorPic = builder.errorPic;
        this.mFallback = builder.fallback;
        this.mCacheStrategy = builder.cacheStrategy;
        this.mImageRadius = builder.imageRadius;
        this.mCorner = builder.corner;
        this.mBlurValue = builder.blurValue;
        this.mIsCrossFade = builder.isCrossFade;
        this.mIsCenterCrop = builder.isCenterCrop;
        this.mIsCircle = builder.isCircle;
        this.mIsClearMemory = builder.isClearMemory;
        this.mIsClearDiskCache = builder.isClearDiskCache;
        this.mBlurSampling = builder.blurSampling;
        this.mBlurColorInt = builder.blurColorInt;
        this.mPlaceDrawable = builder.placeDrawable;
        this.mErrorDrawable = builder.errorDrawable;
        this.mLoadListener = builder.loadListener;
        this.mIsLoadOnly = builder.isLoadOnly;
        this.mSize = builder.size;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int[] getSize() {
        return mSize;
    }

    public boolean isLoadOnly() {
        return mIsLoadOnly;
    }

    public ImageRequestListener getLoadListener() {
        return mLoadListener;
    }

    public int getCacheStrategy() {
        return mCacheStrategy;
    }

    public int getFallback() {
        return mFallback;
    }

    public int getBlurValue() {
        return mBlurValue;
    }

    /**
     * Blur is off at the default 0 and for any negative value, while blurValue(5) turns it on.
     */
    public boolean isBlurImage() {
        return mBlurValue > 0;
    }

    public int[] getImageRadius() {
        return mImageRadius;
    }

    /**
     * Exactly four radii are required: {8, 8, 0, 0} passes, while null, {8} or a five-element
     * array returns false.
     */
    public boolean isImageRadius() {
        return mImageRadius != null && mImageRadius.length == 4;
    }

    public int getCorner() {
        return mCorner;
    }

    /**
     * Follows the same rule as blur: corner(0) or a negative corner reports false.
     */
    public boolean isCorner() {
        return mCorner > 0;
    }

    public boolean isCrossFade() {
        return mIsCrossFade;
    }

    public boolean isCenterCrop() {
        return mIsCenterCrop;
    }

    public boolean isCircle() {
        return mIsCircle;
    }

    public int getBlurSampling() {
        return mBlurSampling;
    }

    public int getBlurColorInt() {
        return mBlurColorInt;
    }

    /**
     * Mutable and reusable: each setter writes one field and returns this for chaining. Fields
     * with no setter method (fallback, errorPic, cacheStrategy, the crop, fade and clear flags,
     * errorDrawable, size) are set by direct assignment.
     */
    public final static class Builder {
        public Object url;
        /**
         * Cross-fade and center-crop start enabled, so a caller must assign false to turn them
         * off.
         */
        public boolean isCrossFade = true;
        public boolean isCenterCrop = true;
        public int fallback;
        public int placeholder;
        public int errorPic;
        public int cacheStrategy;
        public int[] imageRadius;
        public int corner;
        public int blurValue;//模糊值
        public boolean isCircle;
        public ImageView imageView;
        public boolean isClearMemory;
        public boolean isClearDiskCache;
        /**
         * This default sampling is carried into the config whenever blurSampling is not called.
         */
        public int blurSampling = 20;
        //模糊图片 颜色
        @ColorInt
        public int blurColorInt = -1;
        public Drawable placeDrawable;
        public Drawable errorDrawable;
        public ImageRequestListener loadListener;
        public boolean isLoadOnly;
        public int[] size;

        /**
         * Hidden, so a Builder is only obtained through ImageConfigImpl.builder().
         */
        private Builder() {
        }

        /*
         * 是否为 预加载
         */
        public ImageConfigImpl.Builder isLoadOnly(boolean isLoadOnly) {
            this.isLoadOnly = isLoadOnly;
            return this;
        }

        public ImageConfigImpl.Builder loadListener(ImageRequestListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public ImageConfigImpl.Builder blurSampling(int blurSampling) {
            this.blurSampling = blurSampling;
            return this;
        }

        public ImageConfigImpl.Builder blurColorInt(@ColorInt int blurColorInt) {
            this.blurColorInt = blurColorInt;
            return this;
        }

        public ImageConfigImpl.Builder corner(int corner) {
            this.corner = corner;
            return this;
        }

        public ImageConfigImpl.Builder url(Object url) {
            this.url = url;
            return this;
        }

        /**
         * The two placeholder overloads write different fields: the int one sets placeholder and
         * the Drawable one sets placeDrawable. Neither clears the other, so a builder can hold
         * both.
         */
        public ImageConfigImpl.Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageConfigImpl.Builder placeholder(Drawable drawable) {
            this.placeDrawable = drawable;
            return this;
        }

        public ImageConfigImpl.Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageConfigImpl.Builder imageRadius(int[] imageRadius) {
            this.imageRadius = imageRadius;
            return this;
        }

        public ImageConfigImpl.Builder blurValue(int blurValue) {
            this.blurValue = blurValue;
            return this;
        }

        public ImageConfigImpl.Builder isCircle(boolean isCircle) {
            this.isCircle = isCircle;
            return this;
        }

        /**
         * Each call creates a new config from the current builder state, and later builder changes
         * do not alter scalar values already copied.
         */
        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
