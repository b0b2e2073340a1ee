/*
 * Reads a string value from the application's manifest meta-data by key; any failure is printed
 * and turned into an empty string.
 */
package com.cyvenor.newbeeimpls.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaData {
    public static String getMetaData(Context context, String key) {
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, which throws and lands in the
            // catch; a present bundle without the key returns null, not the empty string.
            return appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
