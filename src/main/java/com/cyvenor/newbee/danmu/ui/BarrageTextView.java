/*
 * Draws a single line of barrage text on a view sized exactly to that text, either in one color
 * with a dark outline or with a gradient fill and no outline. The color setters choose a flat
 * color or a LinearGradient shader and set isPure, while ColorManager.sIsFilterColor forces a
 * fixed light color. onMeasure fills mFontMetrics and onDraw uses it to place the baseline, so
 * drawing relies on a measure pass having run with the current text. Text size comes from TextSize
 * and is reapplied to both paints on every measure and draw.
 */
package com.cyvenor.newbee.danmu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.danmu.entity.mgenum.font.TextSize;
import com.cyvenor.newbee.danmu.manager.ColorManager;
import com.cyvenor.newbee.danmu.manager.RenderManager;

import skin.support.widget.SkinCompatView;

public class BarrageTextView extends SkinCompatView {

    public String mText;

    public Paint mTextPaint;
    /**
     * Outline paint drawn under the fill for single-color text, with a 5 px stroke in a
     * translucent black color resource.
     */
    public Paint mStokePaint;
    /**
     * False by default and after a gradient is applied; true after any flat color is set by
     * setColor. Only when true does onDraw draw the outline.
     */
    public boolean isPure;


    public Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();

    public BarrageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarrageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        mStokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStokePaint.setStyle(Paint.Style.STROKE);
        mStokePaint.setStrokeWidth(5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mStokePaint.setColor(context.getColor(R.color.newbee_000000_80));
        } else {
            mStokePaint.setColor(context.getResources().getColor(R.color.newbee_000000_80));
        }
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        setPaintTextSize();
    }

    public final void setPaintTextSize() {
        mStokePaint.setTextSize(getTextSize());
        mTextPaint.setTextSize(getTextSize());
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * 由于{@link BarrageTextView}会被复用，所以拼接自身对象的hashcode作为标识
     *
     * @return 弹幕文本与对象hashcode组成的唯一值
     */
    public String getText() {
        // Example: text "hello" on a view whose hashCode is 255 gives "hello@ff". A null mText
        // gives "null@ff".
        return mText + "@" + Integer.toHexString(hashCode());
    }

    public int getTextSize() {
        return TextSize.getTextSize();
    }

    /**
     * 设置单色弹幕颜色
     */
    public void setColor(String color) {
        isPure = true;
        if (ColorManager.sIsFilterColor) {
            mTextPaint.setShader(null);
            mTextPaint.setColor(Color.parseColor("#FFEEEEEE"));
        } else {
            color = TextUtils.isEmpty(color) ? "#FFEEEEEE" : color;
            mTextPaint.setShader(null);
            mTextPaint.setColor(Color.parseColor(color));
        }
    }

    /**
     * 设置单色但不需要描边的弹幕颜色
     */
    public void setTextColorNoStoke(String color) {
        // Chooses the color the same way as setColor(String), but leaves isPure as it was, so the
        // outline is drawn only if an earlier call already set it.
        if (ColorManager.sIsFilterColor) {
            mTextPaint.setShader(null);
            mTextPaint.setColor(Color.parseColor("#FFEEEEEE"));
        } else {
            color = TextUtils.isEmpty(color) ? "#FFEEEEEE" : color;
            mTextPaint.setShader(null);
            mTextPaint.setColor(Color.parseColor(color));
        }
    }

    /**
     * 设置渐变弹幕颜色。当startColor和endColor相等时也会渲染为单色弹幕。startColor为渐变色的取色起始点。
     */
    public void setColor(String startColor, String endColor) {
        // Returns before touching the paint when there is no text, because the gradient's width
        // comes from measuring mText. Call setText first.
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        if (ColorManager.sIsFilterColor) {
            mTextPaint.setShader(null);
            mTextPaint.setColor(Color.parseColor("#FFEEEEEE"));
            isPure = true;
        } else if (!TextUtils.isEmpty(endColor) && !endColor.equals(startColor)) {
            if (RenderManager.getInstance().isFilterFunctionOnLowVersion()) {
                startColor = TextUtils.isEmpty(startColor) ? "#FFEEEEEE" : startColor;
                mTextPaint.setShader(null);
                mTextPaint.setColor(Color.parseColor(startColor));
                isPure = true;
            } else {
                startColor = TextUtils.isEmpty(startColor) ? "#FFEEEEEE" : startColor;
                // The gradient runs diagonally from the origin to (text width + 1, view height).
                // Before layout getHeight() is 0, which makes the gradient horizontal, and REPEAT
                // tiles it past that corner.
                mTextPaint.setShader(new LinearGradient(0, 0, (int) (mTextPaint.measureText(mText) + 1), getHeight(), Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.REPEAT));
                isPure = false;
            }
        } else {
            startColor = TextUtils.isEmpty(startColor) ? "#FFEEEEEE" : startColor;
            mTextPaint.setShader(null);
            mTextPaint.setColor(Color.parseColor(startColor));
            isPure = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (TextUtils.isEmpty(mText)) {
            setMeasuredDimension(0, 0);
        } else {
            setPaintTextSize();
            mTextPaint.getFontMetrics(mFontMetrics);
            // Worked example: measureText of 40.6 gives a width of 41. A top of -20.3 and a bottom
            // of 5.1 give a height of (int)(25.4 + 0.5) = 25, so the view hugs the text.
            int width = (int) (mTextPaint.measureText(mText) + 1);
            int height = (int) (mFontMetrics.bottom - mFontMetrics.top + 0.5);
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }

        setPaintTextSize();

        if (isPure) {
            // The baseline sits at -top, so the highest glyph point lands at y = 0. The outline is
            // drawn before the fill so that the fill covers the inner half of the stroke.
            canvas.drawText(mText, 0, -mFontMetrics.top, mStokePaint);
        }
        canvas.drawText(mText, 0, -mFontMetrics.top, mTextPaint);
    }

}
