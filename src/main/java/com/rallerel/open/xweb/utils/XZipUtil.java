/*
 * Extracts a ZIP archive from a file path or a stream into a destination directory, creating
 * directories as needed and skipping entries whose resolved path lies outside it. The path
 * overload opens the file and hands the stream to the stream overload, which closes it. The result
 * is true only when every entry was read, and every kept entry written, without an IOException.
 */
package com.rallerel.open.xweb.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class XZipUtil {
    public static boolean unzipFile(String file, String destination) {
        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(destination)) {
            return false;
        }
        try {
            return unzipFile(new FileInputStream(file), destination);
        } catch (FileNotFoundException e) {
            Log.e("Xweb", "unzip from file exception, " + e.getMessage());
        }
        return false;
    }

    @SuppressWarnings({"resource", "ResultOfMethodCallIgnored", "unused"})
    public static boolean unzipFile(InputStream is, String destination) {

        if (is == null || TextUtils.isEmpty(destination)) {
            return false;
        }

        ZipInputStream zin = null;
        ZipEntry zipEntry;
        try {
            zin = new ZipInputStream(is);
            zipEntry = zin.getNextEntry();
            byte[] buffer = new byte[4 * 1024];
            // 解压目标目录的规范路径，用于防止条目写到目录之外
            String destPath = new File(destination).getCanonicalPath() + File.separator;

            while (zipEntry != null) {

                String name = zipEntry.getName();

                OutputStream os = null;
                try {
                    // Comparing canonical paths against the destination plus a trailing separator
                    // rejects "../x", which resolves to "/x" for destination "/d". It also rejects
                    // "../d2/x", which a prefix test against "/d" alone would accept. An entry
                    // resolving to the destination itself, such as "./", is skipped as well.
                    if (!new File(destination, name).getCanonicalPath().startsWith(destPath)) {
                        Log.e("Xweb", "unzip skip entry outside destination: " + name);
                    } else if (zipEntry.isDirectory()) {

                        File file = new File(destination, name);
                        Log.d("ZipUtil", "unzip Dir: " + file.getAbsolutePath());
                        // The mkdirs result is ignored; a directory that already exists is not an
                        // error.
                        boolean success = file.mkdirs();
                    } else {
                        File file = new File(destination, name);
                        Log.d("ZipUtil", "unzip File: " + file.getCanonicalPath());
                        // Parent directories are created here because a file entry may come
                        // before, or without, its directory entry.
                        file.getParentFile().mkdirs();
                        os = new FileOutputStream(file);
                        int length;
                        // read returns -1 at the end of the current entry, which ends the copy for
                        // this file only; the same 4 KB buffer is reused for every entry.
                        while ((length = zin.read(buffer)) > 0) {
                            os.write(buffer, 0, length);
                        }
                        os.flush();
                        os.close();
                    }
                } catch (IOException e) {
                    // A failed entry is logged and extraction stops; the method returns false.
                    Log.e("Xweb", "unzip from single file exception, " + e.getMessage());
                    return false;
                } finally {
                    // Closes the output if a write failed before os.close() ran; files already
                    // written stay on disk after a failure.
                    XIOUtil.closeAll(os);
                }

                zipEntry = zin.getNextEntry();
            }

            Log.d("ZipUtil", "unzip done");
            return true;
        } catch (IOException e) {
            Log.e("Xweb", "unzip from inputStream exception, " + e.getMessage());
        } finally {
            // Closes both the zip stream and the caller's stream, so the stream overload takes
            // ownership of is.
            XIOUtil.closeAll(zin, is);
        }
        return false;
    }
}
