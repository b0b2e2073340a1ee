/*
 * Draws a round color swatch. With one color it shows a ring plus the first character of a label;
 * with two different colors it shows a circle filled with a gradient. Either can sit inside an
 * optional highlight ring and black gap ring. setColor stores the colors, builds the gradient
 * shader when the two colors differ and redraws, and onDraw picks its branch with the same color
 * test. The view is measured as a square sized to the smaller offered side, or 35 dp when
 * unconstrained.
 */
package com.cyvenor.newbee.danmu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.utils.ScreenUtil;

import skin.support.widget.SkinCompatView;

public class ColorfulCircleView extends SkinCompatView {

    /**
     * Read once from application resources when the class loads, so it keeps that value for the
     * life of the process.
     */
    public final static int STOKE_COLOR = NBApplication.getApp().getResources().getColor(R.color.newbee_ff4500);

    public Paint mStrokePaint = new Paint();
    public Paint mSpacePaint = new Paint();
    public Paint mCirclePaint = new Paint();
    public Paint mPurePaint = new Paint();
    public Paint mTextPaint = new Paint();

    public Shader mShader;

    public String mStartColor = "#FFEEEEEE";
    public String mEndColor = null;
    public String mColorContent;

    public int mDefaultSize;
    public int mStrokeWidth;
    public int mPureWidth;

    public boolean needDrawStoke;

    public void setColor(String startColor, String endColor, String colorContent) {
        this.mStartColor = startColor;
        this.mEndColor = endColor;
        this.mColorContent = colorContent;
        // The shader is rebuilt only when the end color is non-empty and differs from the start
        // color. Otherwise the old shader is kept but unused, because onDraw then takes the
        // single-color branch. The shader spans 0 to mDefaultSize diagonally with CLAMP, so on a
        // larger view the area past that corner shows the end color.
        if (!TextUtils.isEmpty(endColor) && !mEndColor.equals(mStartColor)) {
            mShader = new LinearGradient(0, 0, mDefaultSize, mDefaultSize, Color.parseColor(mStartColor), Color.parseColor(mEndColor), Shader.TileMode.CLAMP);
        }

        invalidate();
    }

    public ColorfulCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorfulCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setDrawStoke(boolean drawStoke) {
        this.needDrawStoke = drawStoke;
    }

    public final void init(Context context) {
        mDefaultSize = ScreenUtil.dp2px(context, 35);
        mStrokeWidth = ScreenUtil.dp2px(context, 2);
        mPureWidth = ScreenUtil.dp2px(context, 4);

        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        mStrokePaint.setColor(STOKE_COLOR);

        mSpacePaint.setAntiAlias(true);
        mSpacePaint.setStyle(Paint.Style.STROKE);
        mSpacePaint.setStrokeWidth(mStrokeWidth);
        mSpacePaint.setColor(Color.BLACK);

        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mPurePaint.setAntiAlias(true);
        mPurePaint.setStyle(Paint.Style.STROKE);
        mPurePaint.setStrokeWidth(mStrokeWidth);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getSize(mDefaultSize, widthMeasureSpec);
        int height = getSize(mDefaultSize, heightMeasureSpec);
        // Uses the smaller of the two sizes so the view is square: 100 x 80 becomes 80 x 80.
        if (width >= height) {
            width = height;
        }
        setMeasuredDimension(width, width);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked radii for a 70 px view with a 4 px mStrokeWidth and an 8 px mPureWidth: radius
        // 35, highlight ring centered at 33, black gap ring at 29, single-color ring at 23 and
        // gradient fill radius 25.
        int radius = getMeasuredWidth() / 2;
        int left = radius;
        int top = radius;
        if (needDrawStoke) {
            canvas.drawCircle(left, top, radius - mStrokeWidth * 0.5f, mStrokePaint);
            canvas.drawCircle(left, top, radius - mStrokeWidth * 1.5f, mSpacePaint);
        }
        if (TextUtils.isEmpty(mEndColor) || mEndColor.equals(mStartColor)) {
            mCirclePaint.setShader(null);
            mPurePaint.setColor(Color.parseColor(mStartColor));
            canvas.drawCircle(left, top, radius - mPureWidth * 1.5f, mPurePaint);

            //TextView的baseline(中心)为默认坐标系原点Oy，使用top距离所以减去
            mTextPaint.setColor(Color.parseColor(mStartColor));
            if (!TextUtils.isEmpty(mColorContent)) {
                // Only the first character is drawn, and the truncated text is stored back into
                // mColorContent.
                if (mColorContent.length() > 1) {
                    mColorContent = mColorContent.substring(0, 1);
                }
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                // Moves the center-aligned baseline down so the glyph sits around the circle's
                // center. With ascent -30, descent 8 and bottom 9, the offset is 19 - 9 = 10, so
                // the baseline is drawn 10 px below center.
                float center = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.bottom;
                canvas.drawText(mColorContent, left, top + center, mTextPaint);
            }
        } else {
            mCirclePaint.setShader(mShader);
            canvas.drawCircle(left, top, radius - mStrokeWidth * 2.5f, mCirclePaint);
        }
    }

    public final int getSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED falls back to the default size. EXACTLY and AT_MOST both take the offered
        // size, so wrap_content fills the available space instead of using 35 dp.
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }

}
