/*
 * Base load-error view with a spinning progress image and a retry text. Construction inflates the
 * subclass layout and finds both views. Attaching to a window starts an endless rotation on the
 * progress image, and detaching cancels it.
 */
package com.cyvenor.newbee.ui.view.vod.error.load;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 加载错误view
 */
public abstract class AbsLoadErrorView extends SkinCompatLinearLayout {

    // progressView
    public ImageView mProgressView;
    // retryView
    public TextView mRetryView;
    // 加载动画
    public ObjectAnimator mRotationAnim;

    public AbsLoadErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so both constructors inflate exactly once.
        this(context, attrs, 0);
    }

    public AbsLoadErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // layoutResource is called from this constructor, before subclass field initializers run;
        // the layout must contain both ids below.
        inflate(context, layoutResource(), this);
        mProgressView = findViewById(R.id.iv_vod_video_load_err_progress);
        mRetryView = findViewById(R.id.tv_vod_video_load_err_retry);
    }

    /**
     * Replaces any earlier retry listener.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        mRetryView.setOnClickListener(listener);
    }

    public abstract int layoutResource();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh animator is made on each attach. It turns 0 to 360 degrees every 700 ms, and a
        // repeat count of -1 keeps it spinning until it is cancelled.
        mRotationAnim = ObjectAnimator.ofFloat(mProgressView, "rotation", 0f, 360f);
        mRotationAnim.setDuration(700);
        mRotationAnim.setRepeatCount(-1);
        mRotationAnim.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach with no earlier attach.
        if (mRotationAnim != null) {
            mRotationAnim.cancel();
        }
    }
}
