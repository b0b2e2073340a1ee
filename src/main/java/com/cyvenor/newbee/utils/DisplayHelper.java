package com.cyvenor.newbee.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayHelper {

    /**
     * Rounds to the nearest pixel, e.g. 25dp at density 2.75 gives 69.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
