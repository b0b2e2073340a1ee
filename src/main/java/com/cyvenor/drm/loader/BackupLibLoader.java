/*
 * Last-resort loader that copies a native library out of the installed APK into a private app
 * directory and loads it from there. It first looks for the entry under the lib folder for the
 * given ABI, then for any entry whose name ends with the mapped file name. Every failure is
 * rethrown as UnsatisfiedLinkError, with a detail string that carries the caller's earlier error
 * messages and the target path.
 */
package com.cyvenor.drm.loader;

import android.content.Context;
import android.os.Build;

import com.cyvenor.drm.log.DebugLog;
import com.cyvenor.drm.utils.SafeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BackupLibLoader {
    private static final String TAG = "BackupLibLoader";
    private static final int BUFFER_SIZE = 8192;
    private static final String BACKUP_LIB = "backup_lib";

    /**
     * Context.getDir creates the directory if it does not exist.
     */
    public static File getBackUpLibDir(Context context) throws NullPointerException {
        return context.getDir(BACKUP_LIB, Context.MODE_PRIVATE);
    }

    public static void load(Context context, String libname, String autoExMsg)
            throws UnsatisfiedLinkError {
        // Uses Build.CPU_ABI, the device's primary ABI.
        load(context, libname, ABI, autoExMsg);
    }

    /**
     * Returns the first entry, in zip order, whose name ends with the library file name ignoring
     * case. Returns null when either argument is null or nothing matches.
     */
    private static ZipEntry enumSoEntry(String libname, ZipFile zipFile) {
        if(libname == null || zipFile == null) {
            return null;
        }

        ZipEntry entry = null;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            entry = entries.nextElement();
            if (entry != null && entry.getName() != null) {
                if (entry.getName().toLowerCase(Locale.US).endsWith(libname.toLowerCase(Locale.US))) {
                    return entry;
                }
            }
        }
        return null;
    }

    public static void load(Context context, String libname, String abi, String autoExMsg)
            throws UnsatisfiedLinkError {
        autoExMsg = autoExMsg == null ? "" : autoExMsg;
        byte[] cacheBytes = new byte[BUFFER_SIZE];
        // On Android this turns mgtvdrm into libmgtvdrm.so.
        String targetLibName = System.mapLibraryName(libname);
        File targetLibFile = new File(getBackUpLibDir(context).getAbsolutePath() + File.separatorChar
                + targetLibName);

        InputStream inputStream = null;
        FileOutputStream fos = null;
        ZipFile zipFile = null;
        String detail = "";
        detail += autoExMsg + " BackupLibLoader load ";

        try {
            File apk = new File(context.getApplicationInfo().sourceDir);
            zipFile = new ZipFile(apk, ZipFile.OPEN_READ);
            // For the ABI arm64-v8a this looks up lib/arm64-v8a/libmgtvdrm.so.
            ZipEntry entry = zipFile.getEntry("lib" + File.separatorChar + abi
                    + File.separatorChar + targetLibName);
            if(entry == null) {
                entry = enumSoEntry(targetLibName, zipFile);
            }
            inputStream = zipFile.getInputStream(entry);

            // Overwrites any copy left by an earlier call.
            fos = new FileOutputStream(targetLibFile);
            int readedBytes = 0;
            while ((readedBytes = inputStream.read(cacheBytes)) > 0) {
                fos.write(cacheBytes, 0, readedBytes);
                fos.flush();
            }
            // Closed before System.load so the copied file is complete on disk.
            fos.close();
            // already closed, nothing left for the finally block to close
            fos = null;
            detail += "[" + targetLibFile.getAbsolutePath() + "]";
            if (!targetLibFile.exists()) {
                throw new UnsatisfiedLinkError(detail + "failed not exist");
            }
            System.load(targetLibFile.getAbsolutePath());

            DebugLog.i(TAG, "BackupLibLoader load success :" + libname);
        } catch (Exception e) {
            // Errors thrown inside the try, including the not-exist one, reach the Throwable
            // branch and are wrapped again. Callers therefore always get an UnsatisfiedLinkError
            // whose message starts with the detail.
            throw new UnsatisfiedLinkError(detail + " detail[" + e.getMessage() + "]");
        } catch (Throwable e) {
            throw new UnsatisfiedLinkError(detail + " detail[" + e.getMessage() + "]");
        } finally {
            // Runs on success and failure alike. It logs the detail and closes whatever was
            // opened; fos is already null after a normal close.
            DebugLog.d(TAG, detail + "");
            try {
                SafeUtil.safeClose(inputStream);
                SafeUtil.safeClose(fos);
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final String ABI = Build.CPU_ABI;
}
