/*
 * Lets layouts set "cover", "radius" and "placeHolder" on an ImageView in any subset. The values
 * go into one image-load config passed to the image loading service.
 */
package com.cyvenor.newbee.ui.databinding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;

public class ImageUrlBindAdapter {
    /**
     * url 加载封面
     */
    @BindingAdapter(value = {"cover", "radius", "placeHolder"}, requireAll = false)
    public static void bindCover(ImageView imageView, String url, float corner, Drawable placeholder) {
        // Unset attributes arrive as null or 0. The float radius is truncated, so 12.7 becomes 12.
        NBImageLoadService.load(imageView.getContext(),
                ImageConfigImpl.builder().imageView(imageView)
                        .url(url)
                        .corner((int) corner)
                        .placeholder(placeholder)
                        .build());
    }
}
