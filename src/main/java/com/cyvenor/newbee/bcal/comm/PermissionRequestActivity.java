/*
 * Runs a runtime permission request through a short-lived Activity, so callers holding any Context
 * can ask for permissions. request stores the callback in a static map under a System.nanoTime
 * tag, puts the tag and the permission list in the Intent, and starts this Activity. onCreate asks
 * the system, or below API 23 reports every permission as granted. The result handler finishes the
 * Activity, removes the callback and reports each permission, with isLast true on the final one.
 * onDestroy removes the tag again, so a request that ends without results does not keep its
 * callback.
 */
package com.cyvenor.newbee.bcal.comm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * 权限申请的中间页面
 *
 */
public class PermissionRequestActivity extends Activity {

    /**
     * Holds callbacks between request and result; an entry leaves when results are delivered or
     * the Activity is destroyed.
     */
    public static HashMap<Long, PermissionRequestCallback> sCALLBACK = new HashMap<>();
    public Long callbackTag;

    public static void request(Context context, String[] permissions, PermissionRequestCallback callback) {
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra("permissions", permissions);
        // Needed so the Activity can be started from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The nanoTime value is the key that ties this Intent to its stored callback; onCreate
        // treats 0 as a missing tag.
        long tag = System.nanoTime();
        intent.putExtra("callback_tag", tag);
        sCALLBACK.put(tag, callback);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //没传权限列表进来
        if (getIntent().hasExtra("permissions") == false) {
            finish();
            return;
        }
        //要申请的权限
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        callbackTag = getIntent().getLongExtra("callback_tag", 0);
        if (callbackTag == 0) {
            finish();
            return;
        }
        // An empty list still signals completion: one grant with an empty name and isLast true.
        if (permissions.length == 0) {
            PermissionRequestCallback callback = sCALLBACK.remove(callbackTag);
            finish();
            if (callback != null) {
                callback.onPermissionGranted("", true);
            }
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 100 is the only code the result handler acts on.
                requestPermissions(permissions, 100);
            } else {
                // Below API 23, permissions are granted at install time, so each one is reported
                // as granted.
                PermissionRequestCallback callback = sCALLBACK.remove(callbackTag);
                finish();
                int permissionLength = permissions.length;
                if (callback != null) {
                    for (int i = 0; i < permissionLength; i++) {
                        callback.onPermissionGranted(permissions[i], i == permissionLength - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The callback is not called here; onDestroy then drops it from the map.
            finish();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // Rationale flags are read while the Activity is still alive, before the overload
            // below finishes it.
            boolean[] showRationals = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                showRationals[i] = this.shouldShowRequestPermissionRationale(permissions[i]);
            }
            onRequestPermissionsResult(permissions, grantResults, showRationals);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, boolean[] showRationals) {
        finish();
        int permissionLength = permissions.length;
        PermissionRequestCallback callback = sCALLBACK.remove(callbackTag);
        if (callback != null) {
            for (int i = 0; i < permissionLength; i++) {
                int granted = grantResults[i];
                if (granted != PackageManager.PERMISSION_GRANTED) {
                    // After a denial, a false rationale flag means the system will not ask again,
                    // so never is true; a true flag gives never false.
                    if (showRationals[i]) {
                        callback.onPermissionRejected(permissions[i], false, i == permissionLength - 1);
                    } else {
                        callback.onPermissionRejected(permissions[i], true, i == permissionLength - 1);
                    }
                } else {
                    callback.onPermissionGranted(permissions[i], i == permissionLength - 1);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After normal delivery the entry is already gone, so this only matters when the Activity
        // closes before results arrive.
        sCALLBACK.remove(callbackTag);
    }
}
