/*
 * Loads a native library by name, first through the normal library search and then, if that throws
 * anything, by absolute path under the app's data directory. The return code tells the caller
 * which attempt worked: 0 for the first, 1 for the retry, 2 if both failed. Error text from both
 * attempts builds up in one string, which is logged and handed to LoadFailureReporter only when
 * the retry also fails.
 */
package com.rallerel.media.player.loader;

import android.content.Context;

import com.rallerel.media.player.pragma.DebugLog;

/**
 * 动态库加载器
 * <p>当加载失败的时候，执行第二次加载，同时返回加载的错误信息重试结果</p>
 */
public class LibraryLoader {

    /**
     * 加载库函数
     *
     * @param context 上下文，重试时用于定位应用的 lib 目录
     * @param lib     库名
     * @return 0 成功；否则返回 {@link #retryLoad(Context, String, String)} 的结果
     * @see System#loadLibrary(String)
     */
    public static int loadLibrary(android.content.Context context, String lib) throws UnsatisfiedLinkError, SecurityException, NullPointerException {
        String reason = null;
        try {
            DebugLog.i("LibLoader", "loadLibrary " + lib);
            System.loadLibrary(lib);
            DebugLog.i("LibLoader", "loadLibrary " + lib + " success");
            return 0;
        } catch (UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own clause;
            // Throwable last catches any other error.
            reason = "loadLibrary UnsatisfiedLinkError " + getErrorMessage(e);
        } catch (Exception e) {
            reason = "loadLibrary Exception " + getErrorMessage(e);
        } catch (Throwable e) {
            reason = "loadLibrary Throwable " + getErrorMessage(e);
        }

        DebugLog.e("LibLoader", reason);
        DebugLog.e("LibLoader", "change to retryload");
        DebugLog.i("LibLoader", "retryload " + lib);
        // The first failure text is passed along so the retry can add its own text after it.
        return retryLoad(context, lib, reason);
    }

    /**
     * 重试加载：从应用目录下的 lib 目录按完整路径加载
     * @param context 上下文
     * @param lib     库名
     * @param reason  之前的失败原因
     * @return 1 成功；2 失败（失败原因已上报）
     * @see System#load(String)
     */
    public static int retryLoad(android.content.Context context, String lib, String reason) throws UnsatisfiedLinkError, SecurityException, NullPointerException {
        // Without this, appending to a null reason would begin the message with the literal
        // "null".
        if (reason == null) {
            reason = "";
        }
        try {
            // For lib "foo", System.mapLibraryName gives "libfoo.so", so the path becomes the
            // files directory's parent plus "/lib/libfoo.so".
            String name = context.getFilesDir().getParentFile().getAbsolutePath() + "/lib/" + System.mapLibraryName(lib);
            DebugLog.i("LibLoader", "retry Load:" + name);
            System.load(name);
            return 1;
        } catch (UnsatisfiedLinkError e) {
            reason += "System.load catch UnsatisfiedLinkError" + getErrorMessage(e);
        } catch (Exception e) {
            reason += "System.load catch Exception" + getErrorMessage(e);
        } catch (Throwable e) {
            reason += "System.load catch Throwable" + getErrorMessage(e);
        }
        DebugLog.e("LibLoader", reason);
        // Reporting happens only here, after both attempts have failed.
        LoadFailureReporter.report(context, lib, reason);
        return 2;
    }

    /**
     * 容错获取错误信息
     * @param lr 异常，可为 null
     * @return 异常信息，异常为 null 时返回空串
     */
    public static String getErrorMessage(Throwable lr) {
        String errorMessage = "";
        if (lr != null) {
            errorMessage = lr.getMessage();
        }
        return errorMessage;
    }

}
