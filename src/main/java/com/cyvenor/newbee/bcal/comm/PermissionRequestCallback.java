/*
 * Receives one call per requested permission; isLast is true on the final one.
 */
package com.cyvenor.newbee.bcal.comm;

/**
 * 权限申请结果回调
 *
 */
public interface PermissionRequestCallback {
    void onPermissionGranted(String permission, boolean isLast);

    void onPermissionRejected(String permission, boolean never, boolean isLast);
}
