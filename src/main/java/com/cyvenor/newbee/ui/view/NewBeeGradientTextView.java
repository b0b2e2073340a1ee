package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyvenor.newbee.utils.ColorUtils;

import skin.support.widget.SkinCompatTextView;

/**
 * Text drawn with a horizontal gradient from the primary to the accent color, across the width of
 * the text (not of the view), whether it comes from the layout XML or from setGradientText.
 */
public class NewBeeGradientTextView extends SkinCompatTextView {

    /**
     * The text bounds and colors the current shader was built for.
     */
    public float mShaderLeft = -1;
    public float mShaderRight = -1;
    public int mStartColor;
    public int mEndColor;

    public NewBeeGradientTextView(@NonNull Context context) {
        super(context);
    }

    public NewBeeGradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewBeeGradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradientText(String text) {
        setText(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateShader();
        super.onDraw(canvas);
    }

    /**
     * Rebuilds the shader only when the text bounds or the skin colors changed. The layout is
     * drawn inside the paddings, so its line bounds are already the shader's coordinates.
     */
    public final void updateShader() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return;
        }
        float left = layout.getLineLeft(0);
        float right = layout.getLineRight(0);
        for (int i = 1; i < layout.getLineCount(); i++) {
            left = Math.min(left, layout.getLineLeft(i));
            right = Math.max(right, layout.getLineRight(i));
        }
        int start = ContextCompat.getColor(getContext(), ColorUtils.getPrimaryColor());
        int end = ContextCompat.getColor(getContext(), ColorUtils.getAccentColor());
        TextPaint paint = getPaint();
        if (left == mShaderLeft && right == mShaderRight && start == mStartColor && end == mEndColor
                && paint.getShader() != null) {
            return;
        }
        mShaderLeft = left;
        mShaderRight = right;
        mStartColor = start;
        mEndColor = end;
        paint.setShader(new LinearGradient(left, 0, Math.max(right, left + 1), 0, start, end, Shader.TileMode.CLAMP));
    }

    /**
     * Span that paints its text with the same primary-to-accent gradient. A span does not know its
     * own width, so the gradient runs over about four characters and mirrors from there.
     */
    public static class GradientFontSpan extends CharacterStyle implements UpdateAppearance {

        public final int mStartColor;
        public final int mEndColor;

        public GradientFontSpan(Context context) {
            mStartColor = ContextCompat.getColor(context, ColorUtils.getPrimaryColor());
            mEndColor = ContextCompat.getColor(context, ColorUtils.getAccentColor());
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            float length = Math.max(tp.getTextSize() * 4, 1f);
            tp.setShader(new LinearGradient(0, 0, length, 0, mStartColor, mEndColor, Shader.TileMode.MIRROR));
        }
    }
}
