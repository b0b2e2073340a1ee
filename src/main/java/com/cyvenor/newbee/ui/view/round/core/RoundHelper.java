/*
 * Contract the round image view drives: init once with its attributes, then onSizeChanged on every
 * resize, then preDraw and drawPath around each draw. The radius and stroke setters may be called
 * at any time in between.
 */
package com.cyvenor.newbee.ui.view.round.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public interface RoundHelper {
    void init(Context context, AttributeSet attrs, View view);

    void setRadius(float radiusDp);

    void setRadiusLeft(float radiusDp);

    void setRadiusRight(float radiusDp);

    void setRadiusTop(float radiusDp);

    void setRadiusBottom(float radiusDp);

    void setRadiusTopLeft(float radiusDp);

    void setRadiusTopRight(float radiusDp);

    void setRadiusBottomLeft(float radiusDp);

    void setRadiusBottomRight(float radiusDp);

    void setStrokeWidth(float strokeWidthDp);

    void setStrokeColor(int color);

    void onSizeChanged(int w, int h);

    void preDraw(Canvas canvas);

    void drawPath(Canvas canvas, int[] drawableState);
}
