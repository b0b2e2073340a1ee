/*
 * Saves a Bitmap as PNG on a worker thread and reports to SaveBitmapCallBack on the UI thread;
 * act, dirPath, namePrefix, bitmap and callBack must be set before run. Above API 28 it hands the
 * work to BitmapUtils.saveBitmapToDirQ. Otherwise it writes a temp-named file into dirPath and,
 * when notifyMedia is set, asks the media scanner to index it.
 */
package com.cyvenor.newbee.bcal.comm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapRunnable implements Runnable {
    public Activity act;
    public String dirPath;
    public String namePrefix;
    public Bitmap bitmap;
    public boolean notifyMedia;
    public BitmapUtils.SaveBitmapCallBack callBack;

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            BitmapUtils.saveBitmapToDirQ(act, dirPath, namePrefix, bitmap, notifyMedia, callBack);
            return;
        }
        File dir = new File(dirPath);
        try {
            if (!dir.exists() || !dir.isDirectory()) {
                if (!dir.mkdirs()) {
                    return;
                }
            }
            // Random digits between the prefix and ".png" keep repeated saves from overwriting
            // each other.
            File file = File.createTempFile(namePrefix, ".png", dir);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // A false return from compress becomes an IOException and ends in onIOFailed.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("Bitmap compression failed");
                }
                fos.flush();
            } finally {
                fos.close();
            }
            if (notifyMedia) {
                MediaScannerConnectionUtils.refresh(act, file);
            }
            //返回本地路径
            act.runOnUiThread(() -> callBack.onSuccess(file.getAbsolutePath()));
        } catch (IOException e) {
            // Covers failures in file creation, compression and writing.
            act.runOnUiThread(callBack::onIOFailed);
        }
    }
}
