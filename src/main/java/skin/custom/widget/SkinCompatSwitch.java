/*
 * Switch that reloads its thumb and track drawables through SkinSwitchHelper and draws through
 * GrayUtil in gray mode. Resource setters update the helper after super, so later skin changes
 * reload the same ids.
 */
package skin.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Switch;

import skin.support.appcompat.R;
import skin.support.widget.GrayUtil;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatSwitch extends Switch implements SkinCompatSupportable {

    public final SkinSwitchHelper mSkinSwitchHelper;

    public SkinCompatSwitch(Context context, AttributeSet attrs) {
        // Two-argument construction uses the appcompat switchStyle attribute as the default style.
        this(context, attrs, R.attr.switchStyle);
    }

    public SkinCompatSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSkinSwitchHelper = new SkinSwitchHelper(this);
        mSkinSwitchHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setThumbResource(int resId) {
        super.setThumbResource(resId);
        // An override run from the superclass constructor executes before the final helper field
        // is assigned, so the field can still be null here.
        if (mSkinSwitchHelper != null) {
            mSkinSwitchHelper.setThumbResource(resId);
        }
    }

    @Override
    public void setTrackResource(int resId) {
        super.setTrackResource(resId);
        if (mSkinSwitchHelper != null) {
            mSkinSwitchHelper.setTrackResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (mSkinSwitchHelper != null) {
            mSkinSwitchHelper.applySkin();
        }
    }

    @Override
    public void applyGrayMode() {
        // Gray mode is applied on each frame in draw, so a redraw is all that is needed.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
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
}
