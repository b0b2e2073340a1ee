package com.cyvenor.newbee.utils;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Reads the display cutout (notch) of a window once it is attached, and keeps it in Notch.
 */
public class NBNotchHelper {

    /**
     * The last cutout seen. sTop and sBottom are the safe insets at the top and bottom edge of the
     * portrait screen; in landscape the notch sits on a side, so the side insets are folded in.
     */
    public static class Notch {
        public static boolean sHasNotch;
        public static int sTop;
        public static int sBottom;
    }

    /**
     * Updates Notch from the decor view's insets. Before the view is attached there are no insets,
     * so the check then runs on the next frame.
     */
    public static void checkNotch(final View decorView) {
        if (decorView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        if (decorView.getRootWindowInsets() == null) {
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    readNotch(decorView.getRootWindowInsets());
                }
            });
            return;
        }
        readNotch(decorView.getRootWindowInsets());
    }

    private static void readNotch(WindowInsets insets) {
        if (insets == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            Notch.sHasNotch = false;
            Notch.sTop = 0;
            Notch.sBottom = 0;
            return;
        }
        Notch.sTop = Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft());
        Notch.sBottom = Math.max(cutout.getSafeInsetBottom(), cutout.getSafeInsetRight());
        Notch.sHasNotch = Notch.sTop > 0 || Notch.sBottom > 0;
    }
}
