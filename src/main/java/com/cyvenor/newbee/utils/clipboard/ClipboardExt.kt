package com.cyvenor.newbee.utils.clipboard

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.ViewTreeObserver

/**
 * Reads a campaign command ("口令") from the clipboard.
 */
object ClipboardExt {

    /**
     * Reads the clipboard, again once the window has focus if the first read is empty (from
     * Android 10 only a focused app may read it), and hands it to CommandParser: result gets the
     * code and the command type, or two empty strings. A recognised command is cleared from the
     * clipboard so it is used only once.
     */
    fun getClipBoardText(activity: Activity, result: (String, String) -> Unit) {
        activity.window.decorView.post {
            if (activity.isFinishing) return@post
            val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return@post
            val clip = try {
                manager.primaryClip
            } catch (e: Exception) {
                null
            }
            if (clip == null || clip.itemCount == 0) {
                // Without focus the read may come back empty, so it is tried again once focus
                // comes.
                if (!activity.hasWindowFocus()) {
                    activity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                        override fun onWindowFocusChanged(hasFocus: Boolean) {
                            if (!hasFocus) return
                            activity.window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                            getClipBoardText(activity, result)
                        }
                    })
                }
                return@post
            }
            val text = clip.getItemAt(0).coerceToText(activity)
            CommandParser.parse(text) { code, type ->
                if (code.isNotEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        manager.clearPrimaryClip()
                    } else {
                        manager.setPrimaryClip(ClipData.newPlainText("", ""))
                    }
                }
                result(code, type)
            }
        }
    }
}
