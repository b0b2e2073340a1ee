/*
 * Base for small notices over the player, made of a prefix text and a tappable gradient action
 * text. A subclass supplies only the layout, and both views are found by fixed ids inside it. Each
 * notice starts fully transparent. It fades in over 300 ms when attached and runs a 300 ms fade to
 * transparent when detached. Taps on the action text go to the listener, if one is set.
 */
package com.cyvenor.newbee.ui.view.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 播放面板提示
 */

public abstract class NBNotice extends SkinCompatLinearLayout {

    public TextView mPrefixTv;
    public NewBeeGradientTextView mActionTv;
    public OnActionListener mActionListener;

    public interface OnActionListener {
        void onAction();
    }

    /**
     * Passes 0 as defStyleAttr to the full constructor.
     */
    public NBNotice(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBNotice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the superclass constructor chain, before any subclass field
        // initializers. layoutRes() must therefore return a value that does not depend on subclass
        // fields.
        init();
    }

    /**
     * Must contain views with the ids newbee_play_notice_prefix and newbee_play_notice_action. If
     * it doesn't, mPrefixTv or mActionTv is null and the setters below throw.
     */
    @LayoutRes
    public abstract int layoutRes();


    public final void init() {
        LinearLayout.inflate(getContext(), layoutRes(), this);
        // Starts transparent so that the attach fade-in begins from 0.
        setAlpha(0);
        mPrefixTv = findViewById(R.id.newbee_play_notice_prefix);
        mActionTv = findViewById(R.id.newbee_play_notice_action);
        mActionTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnActionListener may be called before
                // or after init.
                if (mActionListener != null) {
                    mActionListener.onAction();
                }
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    public void setPrefixText(String text) {
        mPrefixTv.setText(text);
    }

    public void setActionText(String text) {
        mActionTv.setGradientText(text);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Animates this view's alpha from its current value to 1. The update listener copies
            // the same value onto every direct child, so the children fade in step.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setAlpha((float) animation.getAnimatedValue());
                    }
                }
            });
            animator.setDuration(300);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Frames that arrive after the view has left the window are skipped, so the
                    // children's alpha is no longer touched.
                    if (!isAttachedToWindow()) {
                        return;
                    }
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setAlpha((float) animation.getAnimatedValue());
                    }
                }
            });
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The superclass detach runs after the fade-out has been started, not after it ends.
        super.onDetachedFromWindow();
    }
}
