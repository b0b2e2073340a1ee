/*
 * A skinnable Lottie tab icon that plays its animation when selected and resets to the first frame
 * when deselected. Selection is tracked in mSelected, separately from the view's own selected
 * flag, which is never set here.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import skin.custom.widget.SkinCompatLottieAnimationView;

public class NBTabView extends SkinCompatLottieAnimationView {

    public boolean mSelected;

    public NBTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        try {
            // Repeated calls with the same value are ignored, so a selected tab does not replay. A
            // running animation is cancelled first, and a negative speed is flipped so playback
            // runs forward and starts 30 ms later. Any exception is printed and swallowed.
            if (mSelected != selected) {
                mSelected = selected;
                if (this.isAnimating()) {
                    cancelAnimation();
                }
                if (selected) {
                    if (getSpeed() < 0) {
                        reverseAnimationSpeed();
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAnimation();
                        }
                    }, 30);
                } else {
                    setProgress(0f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
