/*
 * Static facade over the image-load service, which is looked up once under "imageLoad" during
 * class initialization. Each call forwards to that service; when none was registered, load does
 * nothing and getBitmapSync returns null.
 */
package com.cyvenor.newbee.bcal.imageload;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;

public class NBImageLoadService {
    public static INBImageLoadService sService;

    static {
        sService = (INBImageLoadService) NewBeeBCALContext.getIns().getService("imageLoad");
    }

    public static void load(Context context, ImageConfig imageConfig) {
        if (sService != null) {
            sService.load(context, imageConfig);
        }
    }

    public static Bitmap getBitmapSync(Context context, Object url) {
        if (sService != null) {
            return sService.getBitmapSync(context, url);
        }

        return null;
    }
}
