package com.cyvenor.newbee.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Alpha animations that run on several views at once.
 */
public class AnimationUtils {

    /**
     * Fades the views from transparent to opaque. The listener (may be null) gets the set's events.
     */
    public static void playFadeInTogether(long duration, Animator.AnimatorListener listener, View... views) {
        playAlphaTogether(0f, 1f, duration, listener, views);
    }

    /**
     * Fades the views from opaque to transparent. Visibility is left to the listener.
     */
    public static void playFadeOutTogether(long duration, Animator.AnimatorListener listener, View... views) {
        playAlphaTogether(1f, 0f, duration, listener, views);
    }

    private static void playAlphaTogether(float from, float to, long duration, Animator.AnimatorListener listener, View... views) {
        List<Animator> animators = new ArrayList<>();
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, from, to));
                }
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
