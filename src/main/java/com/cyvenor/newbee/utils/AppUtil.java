package com.cyvenor.newbee.utils;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.newbee.NBApplication;

import java.util.Locale;

/**
 * Facts about the installed app and the system it runs on.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * True when the system language is Chinese.
     */
    public static boolean isCNSystem() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * The manifest's versionName, or "" when it cannot be read.
     */
    public static String getVersionName() {
        try {
            String name = NBApplication.getApp().getPackageManager()
                    .getPackageInfo(NBApplication.getApp().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The processor: hardware name and supported ABIs, e.g. "qcom arm64-v8a,armeabi-v7a".
     */
    public static String getCpuInfo() {
        return Build.HARDWARE + " " + TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
