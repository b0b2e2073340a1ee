/*
 * Callback for an image request: it receives a Drawable on success, or a no-argument failure
 * notice.
 */
package com.cyvenor.newbee.bcal.imageload;

import android.graphics.drawable.Drawable;

public interface ImageRequestListener {
    public void onResourceReady(Drawable resource);
    public void onLoadFailed();
}
