/*
 * Paints a TextView's text with a horizontal two-colour gradient by setting a LinearGradient
 * shader on its Paint, and removes it by clearing that shader. Both paths invalidate the view so
 * it redraws. The shader stays on the paint until it is cleared.
 */
package com.cyvenor.newbee.utils;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.annotation.ColorRes;

public class TextViewUtil {

    public static void setTextColorGradient(TextView textView, @ColorRes int startColor,
                                            @ColorRes int endColor) {
        if (textView == null || textView.getContext() == null) {
            return;
        }

        Context context = textView.getContext();
        int startColorValue = context.getResources().getColor(startColor);
        int endColorValue = context.getResources().getColor(endColor);
        // The width is estimated as text size times character count, e.g. a 16px size and 5
        // characters give 80px; past that point CLAMP keeps the end colour.
        float width = textView.getPaint().getTextSize()
                * textView.getText().length();
        LinearGradient mLinearGradient = new LinearGradient(0, 0, width, 0,
                startColorValue, endColorValue,
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradient);
        textView.invalidate();
    }

    public static void setTextColorGradient(TextView textView) {
        // Uses ColorUtils' primary colour as the start and its accent colour as the end.
        setTextColorGradient(textView, ColorUtils.getPrimaryColor(), ColorUtils.getAccentColor());
    }

    public static void clearTextColorGradient(TextView textView) {
        // Unlike the setter, this has no null check on textView.
        textView.getPaint().setShader(null);
        textView.invalidate();
    }
}
