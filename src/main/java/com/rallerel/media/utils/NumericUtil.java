package com.rallerel.media.utils;

public final class NumericUtil {

    private NumericUtil() {
    }

    /**
     * @return the number, 0 for null or text that is not one
     */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
