package com.cyvenor.newbee.bcal.imageload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The part of an image request every loader reads: the source, the target view and the
 * drawables shown while loading and after a failure.
 */
public class ImageConfig {
    public Object mUrl;
    public ImageView mImageView;
    public int mPlaceholder;
    public int mErrorPic;
    public Drawable mPlaceDrawable;
    public Drawable mErrorDrawable;
}
