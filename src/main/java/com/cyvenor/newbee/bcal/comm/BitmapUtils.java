/*
 * Recognises image sources (http/https URLs, data:image base64 strings), decodes base64 into a
 * Bitmap, and saves a Bitmap as PNG. Up to API 28, saving writes a temp-named file into the given
 * directory and asks the media scanner to index it. Above API 28, saving inserts a MediaStore
 * entry under DCIM/<last segment of dirPath>, writes into it, and resolves the entry back to a
 * file path with UriUtils. The Sync variants return the File, or null, on the calling worker
 * thread; saveBitmapToDirQ reports through SaveBitmapCallBack on the UI thread instead.
 */
package com.cyvenor.newbee.bcal.comm;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap工具类
 *
 */
public class BitmapUtils {

    /**
     * 是否是网络路径
     */
    public static boolean isNetUrl(String path) {
        return !TextUtils.isEmpty(path)
                && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /**
     * 是否是base64编码的图片格式
     */
    public static boolean isPngOrJpgBase64(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Only the prefix is checked; whether the payload decodes is left to base64ToBitmap.
        return code.startsWith("data:image/");
    }

    @WorkerThread
    public static Bitmap base64ToBitmap(String code) {
        Bitmap bitmap = null;
        try {
            // Keeps the text after the first comma, e.g. "data:image/png;base64,AAAA" gives
            // "AAAA". A string with no comma, or null, throws inside the try and the method
            // returns null; decodeByteArray also returns null for bytes that are not an image.
            byte[] bitmapArray = Base64.decode(code.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @WorkerThread
    public static File saveBitmapToDirSync(final Activity act, final String dirPath, final String namePrefix, final Bitmap bitmap) {
        // SDK_INT greater than P means Android 10 and later, where saving goes through MediaStore
        // instead of direct file paths.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return saveBitmapToDirQSync(act, dirPath, namePrefix, bitmap);
        }
        File dir = new File(dirPath);
        try {
            // Creates missing parent directories; if mkdirs fails, for example because a plain
            // file sits at that path, the method returns null.
            if (!dir.exists() || !dir.isDirectory()) {
                if (!dir.mkdirs()) {
                    return null;
                }
            }
            // createTempFile puts random digits between the prefix and ".png", so repeated saves
            // do not overwrite each other; it needs a prefix of at least three characters,
            // otherwise it throws IllegalArgumentException.
            File file = File.createTempFile(namePrefix, ".png", dir);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
            // Lets the gallery pick up the new file.
            MediaScannerConnectionUtils.refresh(act, file);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @WorkerThread
    public static File saveBitmapToDirQSync(final Activity act, final String dirPath, final String namePrefix, final Bitmap bitmap) {
        //设置保存参数到ContentValues中
        String newName = namePrefix + System.currentTimeMillis() + ".png";
        ContentValues contentValues = new ContentValues();
        // 设置文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, newName);
        // 设置文件类型
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // 设置文件路径，取目录路径的最后一级作为 DCIM 下的子目录
        int start = dirPath.lastIndexOf("/");
        // A trailing slash makes the last segment search start one step earlier:
        // "/sdcard/Pictures/MyApp/" has its last "/" at 22, the search in "/sdcard/Pictures/MyAp"
        // finds 16, and the segment becomes "MyApp/".
        if (start > 0 && start == dirPath.length() - 1) {
            String substring = dirPath.substring(0, start - 1);
            start = substring.lastIndexOf("/");
        }
        // Without a trailing slash, "/a/MyApp" gives "MyApp"; a path with no "/" gives start -1,
        // so the whole path is used.
        String twoWork = dirPath.substring(start + 1);
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + twoWork);
        //插入到路径 uri
        ContentResolver contentResolver = act.getContentResolver();
        // Uses the external images collection when storage is mounted, and the internal one
        // otherwise.
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Uri mediaUri = isMounted ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        // A null Uri means the entry could not be created, so nothing is written and null is
        // returned.
        Uri uri = contentResolver.insert(mediaUri, contentValues);
        if (uri == null) {
            return null;
        }
        try (OutputStream fos = contentResolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            return null;
        }
        // The image is already stored at this point; null here only means the content Uri could
        // not be mapped back to a file path.
        String realPathFromUri = UriUtils.getPathByUri(act, uri);
        if (realPathFromUri == null) {
            return null;
        }
        File file = new File(realPathFromUri);
        return file;
    }

    /**
     * Builds the same DCIM relative path and MediaStore entry as saveBitmapToDirQSync, but reports
     * asynchronously through callBack.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void saveBitmapToDirQ(final Activity act, final String dirPath, final String namePrefix, final Bitmap bitmap, final boolean notifyMedia, final SaveBitmapCallBack callBack) {
        //设置保存参数到ContentValues中
        String newName = namePrefix + System.currentTimeMillis() + ".png";
        ContentValues contentValues = new ContentValues();
        // 设置文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, newName);
        // 设置文件类型
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // 设置文件路径，取目录路径的最后一级作为 DCIM 下的子目录
        int start = dirPath.lastIndexOf("/");
        if (start > 0 && start == dirPath.length() - 1) {
            String substring = dirPath.substring(0, start - 1);
            start = substring.lastIndexOf("/");
        }
        String twoWork = dirPath.substring(start + 1);
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + twoWork);
        //插入到路径 uri
        ContentResolver contentResolver = act.getContentResolver();
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Uri mediaUri = isMounted ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        Uri uri = contentResolver.insert(mediaUri, contentValues);
        if (uri == null) {
            return;
        }
        boolean isSuccess = true;
        try (OutputStream fos = contentResolver.openOutputStream(uri)) {
            // A false return from compress becomes an IOException, so it takes the same onIOFailed
            // path as stream errors.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("Bitmap compression failed");
            }
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
            // The failure callback is posted to the UI thread; callBack must be non-null.
            act.runOnUiThread(() -> {
                callBack.onIOFailed();
            });
        }
        // The path is resolved on the UI thread, and onSuccess fires only when UriUtils returns a
        // path.
        if (isSuccess) {
            act.runOnUiThread(() -> {
                String realPathFromUri = UriUtils.getPathByUri(act, uri);
                if (realPathFromUri != null) {
                    callBack.onSuccess(realPathFromUri);
                }
            });
        }
    }

    /**
     * Both methods have empty bodies, so a subclass overrides only the outcome it cares about.
     */
    public static class SaveBitmapCallBack {
        public void onSuccess(final String path) {
        }

        public void onIOFailed() {

        }
    }

    /**
     * Used by ReadBitmapRunnable; both methods do nothing unless overridden.
     */
    public static class ReadBitmapCallback {
        public void onComplete(Bitmap bitmap) {

        }

        public void onFail(Exception e) {

        }
    }
}
