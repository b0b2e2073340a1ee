package com.cyvenor.newbee.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cyvenor.newbee.NBApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes player snapshots handed between the feed and the player pages to temporary files in the
 * app cache. The reader deletes a file once it has loaded it (FileUtil.deleteFileByUri).
 */
public class BitmapSaver {

    private static final String DIR_NAME = "snapshot";

    private BitmapSaver() {
    }

    public static BitmapSaver getIns() {
        return LazyHolder.sIns;
    }

    /**
     * Saves the bitmap as a JPEG and returns its file:// uri, or null when there is no bitmap or it
     * could not be written. Runs the disk write on the calling thread.
     */
    @WorkerThread
    @Nullable
    public String save(@Nullable Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File dir = new File(NBApplication.getCacheDir(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "snapshot_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                file.delete();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return Uri.fromFile(file).toString();
    }

    public static final class LazyHolder {
        public static final BitmapSaver sIns = new BitmapSaver();
    }
}
