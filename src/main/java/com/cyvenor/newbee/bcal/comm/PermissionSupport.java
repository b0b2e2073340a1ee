/*
 * Checks and requests Android runtime permissions: the check compares ContextCompat's result with
 * PERMISSION_GRANTED, and requests go to PermissionRequestActivity with the caller's callback.
 */
package com.cyvenor.newbee.bcal.comm;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 运行时权限的检查与申请，申请经由 {@link PermissionRequestActivity}
 */
public class PermissionSupport {

    public static boolean hasPermission(Activity activity, String permission) {
        // Only PERMISSION_GRANTED gives true; any other result gives false.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 结果逐个权限回调，最后一个的 isLast 为 true
     */
    public static void requestPermission(Activity activity, String[] permissions, PermissionRequestCallback callback) {
        PermissionRequestActivity.request(activity, permissions, callback);
    }
}
