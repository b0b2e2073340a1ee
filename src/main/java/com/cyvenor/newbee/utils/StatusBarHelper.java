/*
 * Works out the status bar height in pixels once and caches it. It reads an internal framework
 * dimen resource id by reflection, trying a large variant first on devices where
 * DeviceHelper.isMeizu is true, and converts that id with getDimensionPixelSize. Tablets whose
 * value is above 25dp get 0. A failed or non-positive lookup falls back to 25dp.
 */
package com.cyvenor.newbee.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 状态栏辅助类
 */
public class StatusBarHelper {
    /**
     * -1 means not yet computed; a computed 0 on tablets is kept and not looked up again.
     */
    public static int sStatusBarHeight = -1;
    /**
     * When still -1, the fallback uses DisplayHelper.dp2px; otherwise it rounds 25 times this
     * density.
     */
    public static float sVirtualDensity = -1;

    public static int getStatusBarHeight(Context context) {
        if (sStatusBarHeight == -1) {
            initStatusBarHeight(context);
        }

        return sStatusBarHeight;
    }

    public static void initStatusBarHeight(Context context) {
        Object obj = null;
        Field field = null;

        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            if (DeviceHelper.isMeizu()) {
                try {
                    field = c.getField("status_bar_height_large");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            if (field == null) {
                field = c.getField("status_bar_height");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (field != null && obj != null) {
            try {
                // The field holds a resource id, read as text and parsed back to an int.
                int temp = Integer.parseInt(field.get(obj).toString());
                sStatusBarHeight = context.getResources().getDimensionPixelSize(temp);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if (DeviceHelper.isTablet(context) && sStatusBarHeight > DisplayHelper.dp2px(context, 25)) {
            sStatusBarHeight = 0;
        } else if (sStatusBarHeight <= 0) {
            if (sVirtualDensity == -1) {
                sStatusBarHeight = DisplayHelper.dp2px(context, 25);
            } else {
                // For example, a density of 3 gives 75.5, which truncates to 75.
                sStatusBarHeight = (int) (25 * sVirtualDensity + 0.5f);
            }
        }
    }
}
