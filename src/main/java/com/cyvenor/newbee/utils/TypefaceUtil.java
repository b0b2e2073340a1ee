/*
 * Applies font files from the app's assets to a TextView, with two shortcuts naming the regular
 * and bold D-DIN files. Null arguments or an empty file name return with nothing changed. A load
 * failure is printed and leaves the current typeface in place.
 */
package com.cyvenor.newbee.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 字体辅助类
 */
public class TypefaceUtil {
    public static void setTypeface(Context context, TextView textView, String fileName) {
        if (context == null || textView == null || TextUtils.isEmpty(fileName)) {
            return;
        }

        try {
            // A new Typeface is created on every call; nothing is cached.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fileName);
            textView.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数字D-DIN字体
     *
     * @param context
     * @param textView
     */
    public static void setNumberTypeface(Context context, TextView textView) {
        setTypeface(context, textView, "D-DIN.ttf");
    }

    /**
     * 设置加粗数字D-DIN-Bold字体
     *
     * @param context
     * @param textView
     */
    public static void setNumberTypefaceBold(Context context, TextView textView) {
        setTypeface(context, textView, "D-DIN-Bold.ttf");
    }
}
