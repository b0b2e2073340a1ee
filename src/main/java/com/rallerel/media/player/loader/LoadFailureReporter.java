package com.rallerel.media.player.loader;

import android.content.Context;

import com.rallerel.media.player.pragma.DebugLog;

/**
 * 动态库加载失败上报：{@link LibraryLoader} 两次加载都失败时调用。
 * <p>The player SDK names no report host, so the failure goes to the player's log under its own
 * tag, with the library and the reasons of both attempts.</p>
 */
public final class LoadFailureReporter {

    private LoadFailureReporter() {
    }

    public static void report(Context context, String lib, String reason) {
        DebugLog.e("LibLoadFailure", "lib=" + lib + " package="
                + (context == null ? null : context.getPackageName()) + " reason=" + reason);
    }
}
