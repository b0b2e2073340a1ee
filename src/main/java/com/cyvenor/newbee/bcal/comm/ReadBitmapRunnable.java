/*
 * Decodes an image file on a worker thread and hands the Bitmap to a ReadBitmapCallback on the
 * Activity's UI thread. The file, callback and activity fields must be set before run.
 */
package com.cyvenor.newbee.bcal.comm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ReadBitmapRunnable implements Runnable {
    public File file;
    public BitmapUtils.ReadBitmapCallback callback;
    public Activity activity;

    @Override
    public void run() {
        try {
            // decodeFile returns null instead of throwing for unreadable data, so onComplete may
            // receive null; a null file throws and goes to onFail.
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // With no activity, or one that is finishing, the result is dropped and no callback
            // runs.
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete(bitmap);
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFail(e);
                        }
                    }
                });
            }
        }
    }
}
