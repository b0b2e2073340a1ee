/*
 * Turns a multi-permission result into callbacks. granted runs when nothing was denied, and an
 * empty map counts as nothing denied. Otherwise each denied permission runs denied or explained,
 * depending on whether the activity should show a rationale for it.
 */
package com.cyvenor.newbee.utils.permission

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity

class RequestIOCallback<O>(
    val act: FragmentActivity,
    val denied: () -> Unit,
    val explained: () -> Unit,
    val granted: () -> Unit,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val deniedList = result.filter { (_, value) ->
            !value
        }.keys.toList()

        if (deniedList.isNotEmpty()) {
            // Runs one callback per denied permission, so two denials give two calls.
            val map = deniedList.groupBy { perm ->
                // 按是否需要展示权限说明分别回调
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    act.shouldShowRequestPermissionRationale(perm)
                ) {
                    denied()
                } else {
                    explained()
                }
            }
        } else {
            // allGranted
            granted()
        }
    }
}
