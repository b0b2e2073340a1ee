package com.cyvenor.newbee.ui.view.anim;

import android.animation.Animator;

/**
 * Empty Animator.AnimatorListener, so a subclass overrides only the callbacks it needs.
 * onAnimationStop runs once the animation has stopped for any reason: the platform always calls
 * onAnimationEnd, also after onAnimationCancel.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationStop(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * 动画结束（正常结束或被取消）
     */
    public void onAnimationStop(Animator animation) {

    }
}
