/*
 * Image-loading contract typed by an ImageConfig subtype: loadImage takes a nullable context and
 * config and returns nothing, while getBitmapSync returns a Bitmap directly for a url of any type.
 */
package com.cyvenor.newbee.bcal.imageload;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片加载类
 */

public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void loadImage(@Nullable Context context, @Nullable T config);

    Bitmap getBitmapSync(@NonNull Context context,Object url);
}
