package com.cyvenor.newbee.utils

import android.content.Context
import android.net.Uri
import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool
import java.io.File
import java.util.Locale

/**
 * File helpers for assets, snapshot files and sizes.
 */
object FileUtil {

    /**
     * Copies the asset into [dir] off the main thread, unless it is already there, then calls
     * [callback] (on that background thread) with the copy's path. A failed copy calls nothing.
     */
    @JvmStatic
    fun copyAnimationVideoToCache(context: Context, dir: String, assetName: String, callback: (String) -> Unit) {
        NewBeeThreadPool.getCommonExecutor().execute {
            try {
                val target = File(dir, assetName)
                if (!target.isFile) {
                    target.parentFile?.mkdirs()
                    // Copied under another name first, so an interrupted copy is never taken as done.
                    val part = File(dir, "$assetName.part")
                    context.assets.open(assetName).use { input ->
                        part.outputStream().use { input.copyTo(it) }
                    }
                    part.renameTo(target)
                }
                callback(target.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Deletes the file behind a file path, a file:// Uri or a content:// Uri.
     */
    @JvmStatic
    fun deleteFileByUri(context: Context?, uri: String?) {
        if (uri.isNullOrEmpty()) return
        val parsed = Uri.parse(uri)
        try {
            when (parsed.scheme) {
                "content" -> context?.contentResolver?.delete(parsed, null, null)
                "file" -> parsed.path?.let { File(it).delete() }
                null -> File(uri).delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A byte count for people: "0B", "512B", "1.5KB", "20.0MB", "1.2GB".
     */
    @JvmStatic
    fun formatFileSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "${size}B" else String.format(Locale.US, "%.1f%s", value, units[unit])
    }
}
