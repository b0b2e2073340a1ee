/*
 * Image-loading service registered with the BCAL context; NBImageLoadService looks it up under
 * "imageLoad" and forwards its load and getBitmapSync calls here.
 */
package com.cyvenor.newbee.bcal.imageload;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

public interface INBImageLoadService extends INewBeeBCALService {

    <T extends ImageConfig> void load(Context context, T config);

    Bitmap getBitmapSync(Context context, Object url);
}
