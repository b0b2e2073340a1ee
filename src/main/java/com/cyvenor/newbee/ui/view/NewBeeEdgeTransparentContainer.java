/*
 * Fades the edges of each child to transparent. Every child is drawn into its own offscreen layer,
 * and then gradient strips painted with DST_OUT erase its pixels near the chosen edges. The
 * position attribute is a bit mask of the four edge masks below, where 0 means all four. The top
 * and bottom strip depths come from attributes and default to 20dp; the left and right strips
 * reuse the top paint and depth.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.utils.ScreenUtil;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeEdgeTransparentContainer extends SkinCompatFrameLayout {

    public Paint mTopPaint;

    public Paint mBottomPaint;

    /**
     * Example: position 5 (topMask | leftMask) fades only the top and left edges.
     */
    public final int topMask = 0x01;

    public final int bottomMask = 0x02;

    public final int leftMask = 0x04;

    public final int rightMask = 0x08;

    public int position;

    public float bottomDrawSize;

    public float topDrawSize;

    public final int mGradientTopColors[] = new int[]{0xFFFFFFFF, 0x00000000};

    public final float mGradientTopPosition[] = new float[]{0, 1};

    /**
     * The bottom fade erases fully over the first 20% of the strip before it starts fading, while
     * the top fade spans its whole depth.
     */
    public final int mGradientBottomColors[] = new int[]{0xFFFFFFFF, 0xFFFFFFFF, 0x00000000};

    public final float mGradientBottomPosition[] = new float[]{0, 0.2f, 1};

    public int mWidth;
    public int mHeight;

    public NewBeeEdgeTransparentContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeEdgeTransparentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        mTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTopPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels in proportion to the paint's alpha. The opaque end of
        // the gradient clears the child fully, the transparent end leaves it intact, and the
        // colour itself is never drawn.
        mTopPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        mBottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBottomPaint.setStyle(Paint.Style.FILL);
        mBottomPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NewBeeEdgeTransparentContainer);
        position = array.getInt(R.styleable.NewBeeEdgeTransparentContainer_newbee_edge_position, 0);

        topDrawSize = array.getDimension(R.styleable.NewBeeEdgeTransparentContainer_newbee_edge_top_width,
                ScreenUtil.dp2px(getContext(), 20f));
        bottomDrawSize = array.getDimension(R.styleable.NewBeeEdgeTransparentContainer_newbee_edge_bottom_width,
                ScreenUtil.dp2px(getContext(), 20f));

        array.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initShader();
        mWidth = getWidth();
        mHeight = getHeight();
    }

    /**
     * The gradients run from y 0 to the strip depth in local coordinates. Each edge is reached by
     * transforming the canvas, so one shader per paint serves several edges.
     */
    public final void initShader() {
        mTopPaint.setShader(new LinearGradient(0, 0, 0, topDrawSize,
                mGradientTopColors,
                mGradientTopPosition,
                Shader.TileMode.CLAMP));

        mBottomPaint.setShader(new LinearGradient(0, 0, 0, bottomDrawSize,
                mGradientBottomColors,
                mGradientBottomPosition,
                Shader.TileMode.CLAMP));
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The offscreen layer makes DST_OUT erase only this child's pixels and not what lies under
        // the container; restoreToCount at the end composites the layer back.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        boolean ret = super.drawChild(canvas, child, drawingTime);

        //分别判断四个方向的绘制
        //上部
        if (position == 0 || (position & topMask) != 0) {
            canvas.drawRect(0, 0, mWidth, topDrawSize, mTopPaint);
        }

        //下部
        if (position == 0 || (position & bottomMask) != 0) {
            int bottomSaveCount = canvas.save();

            // A 180-degree turn about the centre maps the strip drawn at y 0 onto the bottom edge,
            // with the opaque end outermost.
            canvas.rotate(180.f, mWidth / 2.f, mHeight / 2.f);

            canvas.drawRect(0, 0, mWidth, bottomDrawSize, mBottomPaint);

            canvas.restoreToCount(bottomSaveCount);
        }

        // padding recentres the strips after a quarter turn. Example: width 100 and height 300
        // give padding 100. After the 270-degree turn and the translation, the rect from -100 to
        // 200 spans the full 300 px height and its y 0 lands on the left edge. The 90-degree case
        // puts it on the right edge.
        float padding = (mHeight - mWidth) / 2.f;
        //左边
        if (position == 0 || (position & leftMask) != 0) {
            int leftSaveCount = canvas.save();

            canvas.rotate(270.f, mWidth / 2.f, mHeight / 2.f);
            canvas.translate(0, padding);

            canvas.drawRect(0 - padding, 0, mWidth + padding, topDrawSize, mTopPaint);

            canvas.restoreToCount(leftSaveCount);
        }

        //右边
        if (position == 0 || (position & rightMask) != 0) {
            int leftSaveCount = canvas.save();

            canvas.rotate(90.f, mWidth / 2.f, mHeight / 2.f);
            canvas.translate(0, padding);

            canvas.drawRect(0 - padding, 0, mWidth + padding, topDrawSize, mTopPaint);

            canvas.restoreToCount(leftSaveCount);
        }

        canvas.restoreToCount(layerId);

        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
