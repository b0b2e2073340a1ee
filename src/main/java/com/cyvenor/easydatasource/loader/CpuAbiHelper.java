/*
 * Finds the app's primary CPU ABI. On Lollipop and later it reads the hidden primaryCpuAbi field
 * of ApplicationInfo by reflection, and otherwise it falls back to Build.CPU_ABI.
 */
package com.cyvenor.easydatasource.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;

public class CpuAbiHelper {

    public static String getCpuAbi(Context context) {
        String cpuAbi = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (context == null) {
                    return Build.CPU_ABI;
                }
                ApplicationInfo appInfo = context.getApplicationInfo();
                Class<?> c = appInfo.getClass();
                // If the field is absent, the catch leaves cpuAbi null; the same happens for a
                // blank value, so Build.CPU_ABI is returned.
                Field field_primaryCpuAbi = c.getDeclaredField("primaryCpuAbi");
                field_primaryCpuAbi.setAccessible(true);
                Object obj = field_primaryCpuAbi.get(appInfo);
                if (obj instanceof String && !"".equals(((String) obj).trim())) {
                    cpuAbi = (String) obj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuAbi != null ? cpuAbi : Build.CPU_ABI;
    }
}
