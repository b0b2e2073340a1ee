/*
 * Clips its children to a fixed outline given as path data in a coordinate space 750 units wide.
 * The outline is scaled to the view's width at each draw. The view has a transparent background
 * and a hardware layer, so only the clipped children show.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;

import skin.support.widget.SkinCompatFrameLayout;

public class NBPopBackgroundLayout extends SkinCompatFrameLayout {

    public final Path mPath;

    public NBPopBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBPopBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mPath = PathParser.createPathFromPathData("M750.98,2500.99h-751v-2371a80,80 0,0 1,80 -80H506.3A198.04,198.04 0,0 0,563 38c19.04,-7.05 36.81,-22.99 52,-31 13.84,-7.29 26,-7 26,-7h6s12.16,-0.29 26,7c15.19,8.01 32.96,23.95 52,31 9.29,3.44 25.19,8.09 25.19,8.09Z");
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Scales x and y by the same factor, so the outline keeps its proportions. For example, a
        // 375 px wide view gives 0.5, which halves every path coordinate.
        float scale = getWidth() / 750f;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // A new scaled copy is built on each draw so width changes take effect, and mPath itself
        // is never altered.
        Path path = new Path();
        path.addPath(mPath, matrix);
        path.setFillType(Path.FillType.EVEN_ODD);

        // Turns on anti-aliasing and bitmap filtering for the children drawn after it, inside the
        // clip.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.clipPath(path);

        super.dispatchDraw(canvas);
    }
}
