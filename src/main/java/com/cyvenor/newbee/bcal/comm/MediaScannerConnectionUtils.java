/*
 * Asks the media scanner to index one file so it appears in gallery apps; a null context or file
 * does nothing.
 */
package com.cyvenor.newbee.bcal.comm;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 通知媒体库扫描新文件，使其出现在相册中
 */
public class MediaScannerConnectionUtils {

    public static void refresh(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        // No MIME type is given, so the scanner infers it from the file extension, and no
        // completion listener is set.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, null);
    }
}
