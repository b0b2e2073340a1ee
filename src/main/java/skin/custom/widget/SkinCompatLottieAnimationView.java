/*
 * Lottie view that takes part in skinning only through gray mode. When gray mode is on, drawing
 * passes through GrayUtil's canvas treatment, and drawables set on the view go through GrayUtil
 * first.
 */
package skin.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import skin.support.widget.GrayUtil;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatLottieAnimationView extends LottieAnimationView implements SkinCompatSupportable {

    public SkinCompatLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setImageDrawable(Drawable d) {
        // The drawable is handed to GrayUtil before super stores it.
        GrayUtil.grayImageDrawable(this, d);
        super.setImageDrawable(d);
    }

    @Override
    public void applyGrayMode() {
        GrayUtil.grayBackground(this, getBackground());
        invalidate();
    }

    /**
     * Left empty, so skin changes reload nothing for this view.
     */
    @Override
    public void applySkin() {

    }

    @Override
    public void draw(Canvas canvas) {
        // canvas.restore needs a matching save, so grayCanvas, drawing and restore must stay
        // together in this order; dispatchDraw follows the same pattern.
        if (GrayUtil.isGrayMode(this)) {
            GrayUtil.grayCanvas(this, canvas);
            // 直接绘制
            super.draw(canvas);
            // 恢复
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (GrayUtil.isGrayMode(this)) {
            GrayUtil.grayCanvas(this, canvas);
            // 直接绘制
            super.dispatchDraw(canvas);
            // 恢复
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }

    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Unlike setImageDrawable, backgrounds reach GrayUtil only while gray mode is on.
        if (GrayUtil.isGrayMode(this)) {
            GrayUtil.grayBackground(this, background);
        }
        super.setBackgroundDrawable(background);
    }
}
