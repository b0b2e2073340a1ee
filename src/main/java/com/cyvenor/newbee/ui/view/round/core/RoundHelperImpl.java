package com.cyvenor.newbee.ui.view.round.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounds the corners of a view and draws an optional border. preDraw opens an offscreen layer,
 * the view draws into it, and drawPath cuts away everything outside the rounded outline (so the
 * corners are anti-aliased) before the layer is put back and the border drawn on top. Radii and
 * stroke width are given in dp; every change redraws the view.
 */
public class RoundHelperImpl implements RoundHelper {

    public View mView;
    public float mDensity = 1f;
    /**
     * Corner radii in px, two per corner in Path order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    public final float[] mRadii = new float[8];
    public float mStrokeWidth;
    public int mStrokeColor = Color.WHITE;

    public final RectF mLayerRect = new RectF();
    public final RectF mStrokeRect = new RectF();
    public final Path mClipPath = new Path();
    public final Path mOuterPath = new Path();
    public final Path mStrokePath = new Path();
    public final Paint mClipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Save count of the layer opened by preDraw, or -1 when none is open.
     */
    public int mLayerCount = -1;

    @Override
    public void init(Context context, AttributeSet attrs, View view) {
        mView = view;
        mDensity = context.getResources().getDisplayMetrics().density;
        mClipPaint.setColor(Color.BLACK);
        mClipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            onSizeChanged(view.getWidth(), view.getHeight());
        }
    }

    @Override
    public void setRadius(float radiusDp) {
        setRadii(radiusDp, radiusDp, radiusDp, radiusDp);
    }

    @Override
    public void setRadiusLeft(float radiusDp) {
        setRadii(radiusDp, -1, -1, radiusDp);
    }

    @Override
    public void setRadiusRight(float radiusDp) {
        setRadii(-1, radiusDp, radiusDp, -1);
    }

    @Override
    public void setRadiusTop(float radiusDp) {
        setRadii(radiusDp, radiusDp, -1, -1);
    }

    @Override
    public void setRadiusBottom(float radiusDp) {
        setRadii(-1, -1, radiusDp, radiusDp);
    }

    @Override
    public void setRadiusTopLeft(float radiusDp) {
        setRadii(radiusDp, -1, -1, -1);
    }

    @Override
    public void setRadiusTopRight(float radiusDp) {
        setRadii(-1, radiusDp, -1, -1);
    }

    @Override
    public void setRadiusBottomLeft(float radiusDp) {
        setRadii(-1, -1, -1, radiusDp);
    }

    @Override
    public void setRadiusBottomRight(float radiusDp) {
        setRadii(-1, -1, radiusDp, -1);
    }

    @Override
    public void setStrokeWidth(float strokeWidthDp) {
        mStrokeWidth = strokeWidthDp * mDensity;
        update();
    }

    @Override
    public void setStrokeColor(int color) {
        mStrokeColor = color;
        update();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        mLayerRect.set(0, 0, w, h);
        updatePaths();
    }

    @Override
    public void preDraw(Canvas canvas) {
        mLayerCount = -1;
        if (hasRadius() && !mLayerRect.isEmpty()) {
            mLayerCount = canvas.saveLayer(mLayerRect, null);
        }
    }

    @Override
    public void drawPath(Canvas canvas, int[] drawableState) {
        if (mLayerCount != -1) {
            canvas.drawPath(mOuterPath, mClipPaint);
            canvas.restoreToCount(mLayerCount);
            mLayerCount = -1;
        }
        if (mStrokeWidth > 0) {
            mStrokePaint.setStrokeWidth(mStrokeWidth);
            mStrokePaint.setColor(mStrokeColor);
            canvas.drawPath(mStrokePath, mStrokePaint);
        }
    }

    /**
     * Sets the radius (dp) of the corners given as 0 or more; -1 leaves a corner as it is. Order:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < corners.length; i++) {
            if (corners[i] >= 0) {
                mRadii[2 * i] = corners[i] * mDensity;
                mRadii[2 * i + 1] = corners[i] * mDensity;
            }
        }
        update();
    }

    private boolean hasRadius() {
        for (float r : mRadii) {
            if (r > 0) {
                return true;
            }
        }
        return false;
    }

    private void update() {
        updatePaths();
        if (mView != null) {
            mView.invalidate();
        }
    }

    /**
     * The outer path is the view rectangle minus the rounded outline: what DST_OUT removes. The
     * border runs half its width inside the outline so it is not cut off.
     */
    private void updatePaths() {
        mClipPath.reset();
        mClipPath.addRoundRect(mLayerRect, mRadii, Path.Direction.CW);
        mOuterPath.reset();
        mOuterPath.addRect(mLayerRect, Path.Direction.CW);
        mOuterPath.op(mClipPath, Path.Op.DIFFERENCE);

        float half = mStrokeWidth / 2;
        mStrokeRect.set(mLayerRect.left + half, mLayerRect.top + half, mLayerRect.right - half, mLayerRect.bottom - half);
        float[] strokeRadii = new float[8];
        for (int i = 0; i < strokeRadii.length; i++) {
            strokeRadii[i] = Math.max(mRadii[i] - half, 0);
        }
        mStrokePath.reset();
        mStrokePath.addRoundRect(mStrokeRect, strokeRadii, Path.Direction.CW);
    }
}
