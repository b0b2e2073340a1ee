/*
 * Helpers for display size, dp-to-pixel conversion and orientation. getScreenSize prefers the full
 * physical size of the display. getScreenWidth and getScreenHeight return the metrics size, which
 * can leave out areas taken by system bars.
 */
package com.cyvenor.newbee.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * 屏幕显示相关
 */
public class ScreenUtil {

    /**
     * 获取屏幕尺寸，返回数组，x = 宽，y = 高
     *
     * @param context 上下文
     * @return 尺寸[width, height]
     */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = 0, screenHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // getRealSize exists from API 17 and is reached by reflection; any failure keeps the
        // metrics values read above.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point point = new Point();
                // Reports the whole display including system bar areas, so it can be larger than
                // widthPixels and heightPixels.
                Display.class.getMethod("getRealSize", Point.class).invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
            } catch (Throwable t) {
            }
        }

        return new int[]{screenWidth, screenHeight};
    }

    /**
     * dp to px
     *
     * @param context 上下文
     * @param dp      dp
     * @return px
     */
    public static int dp2px(Context context, float dp) {
        // Without a context the density is taken as 1 and dp is returned unchanged.
        if (context == null) {
            return (int) dp;
        }

        // The cast truncates instead of rounding, e.g. 10dp at density 2.75 gives 27.5 and returns
        // 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Judged by rotation from the display's natural orientation, not by aspect ratio: only 90 or
     * 270 gives true.
     */
    public static boolean getCurrentScreenLand(Activity context) {
        return context.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90
                || context.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    /**
     * Uses getMetrics only, so unlike getScreenSize the result may exclude system bar areas; the
     * same holds for getScreenHeight.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
