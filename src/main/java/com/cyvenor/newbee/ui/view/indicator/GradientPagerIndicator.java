package com.cyvenor.newbee.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab indicator of a CommonNavigator: a rounded line at the bottom, filled with a horizontal
 * gradient, that slides between the tabs while the pager scrolls.
 */
public class GradientPagerIndicator extends View implements IPagerIndicator {

    /**
     * Line as wide as the whole tab.
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * Line as wide as the tab's content (its title).
     */
    public static final int MODE_WRAP_CONTENT = 1;
    /**
     * Line of lineWidth, centred under the tab.
     */
    public static final int MODE_EXACTLY = 2;

    public int mMode = MODE_MATCH_EDGE;
    public float mLineHeight;
    public float mLineWidth;
    public float mRoundRadius;
    public int mStartColor;
    public int mEndColor;

    public List<PositionData> mPositionDataList;
    public int mSelectedIndex;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF mLineRect = new RectF();

    public GradientPagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * The line runs from startColor on its left to endColor on its right.
     */
    public void setGradientColors(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mLineRect.width() <= 0) {
            return;
        }
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        mPaint.setShader(new LinearGradient(mLineRect.left, 0, mLineRect.right, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /**
     * Places the line between the current tab and the next one, offset being the share (0..1) of
     * the way to the next tab.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float[] from = lineBounds(current);
        float[] to = lineBounds(next);
        mLineRect.left = from[0] + (to[0] - from[0]) * positionOffset;
        mLineRect.right = from[1] + (to[1] - from[1]) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        // New tab positions: the line goes under the selected tab until the pager scrolls.
        onPageScrolled(mSelectedIndex, 0, 0);
    }

    /**
     * Left and right end of the line under one tab, by mode.
     */
    private float[] lineBounds(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return new float[]{data.mContentLeft, data.mContentRight};
            case MODE_EXACTLY:
                float center = (data.mLeft + data.mRight) / 2f;
                return new float[]{center - mLineWidth / 2, center + mLineWidth / 2};
            default:
                return new float[]{data.mLeft, data.mRight};
        }
    }
}
