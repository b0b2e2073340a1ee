package com.cyvenor.newbee.utils;

import android.text.TextUtils;

public class NumberUtil {

    /**
     * Text to int; null, empty or non-numeric text gives 0.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
