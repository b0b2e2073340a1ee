/*
 * Draws its text through a moving light-sweep gradient and redraws every 20 ms while there is text
 * and mSwitcher is true. With no text or the switch off, it draws plainly, resets the sweep and
 * stops scheduling frames.
 */
package com.cyvenor.newbee.danmu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatAppCompatTextView;

public class ColorfulStyleTextView extends SkinCompatAppCompatTextView {

    public Rect mTextBound = new Rect();
    public float mTextLightPosition = 0f;
    public LinearGradient mLinearGradient;
    /**
     * Setting this to false stops the sweep at the next draw. Setting it back to true needs an
     * invalidate to restart the sweep, because no frame is pending by then.
     */
    public boolean mSwitcher = true;

    public ColorfulStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorfulStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getText() == null || TextUtils.isEmpty(getText().toString()) || !mSwitcher) {
            mTextLightPosition = 0f;
            getPaint().setShader(null);
            super.onDraw(canvas);
            return;
        } else {
            String text = getText().toString();
            getPaint().getTextBounds(text, 0, text.length(), mTextBound);
            float clientWidth = mTextBound.width();

            final float DELTA = 0.25f;
            // A DELTA of 0.25 gives a broader highlight than the edit field's: at 0.5 the stops
            // are 0, 0.25, 0.5, 0.75, 1.
            float dx = Math.max(mTextLightPosition - DELTA, 0);
            float dy = Math.min(mTextLightPosition + DELTA, 1);

            mLinearGradient = new LinearGradient(
                    0,
                    0,
                    clientWidth,
                    0,
                    new int[]{0xff777777, 0xff777777, 0xffffffff, 0xff777777, 0xff777777},
                    new float[]{0, dx, mTextLightPosition, dy, 1},
                    Shader.TileMode.REPEAT);

            getPaint().setShader(mLinearGradient);
            super.onDraw(canvas);

            // At 0.02 per 20 ms frame, one sweep takes about 50 frames, roughly one second, before
            // it wraps to 0.
            mTextLightPosition += 0.02f;

            if (mTextLightPosition > 1f) {
                mTextLightPosition = 0f;
            }
        }
        postInvalidateDelayed(20);
    }

}
