package com.cyvenor.newbee.utils.permission

import android.Manifest
import android.os.Build

/**
 * Storage permissions for reading and saving pictures, by API level: from Android 13 the media
 * permission READ_MEDIA_IMAGES replaces both external-storage permissions.
 */
object PermissionAdapterUtil {

    @JvmStatic
    fun getWriteImagesPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }

    @JvmStatic
    fun getReadImagesPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
}
