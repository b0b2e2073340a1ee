/*
 * Shows a prefix line plus a clickable gradient action text as an application window over an
 * activity, added through WindowManager and removed after a set time. One static instance, sToast,
 * is shared: makeToast builds it or reconfigures it, and show() adds the view or updates it and
 * restarts the timer. The timer's message calls cancel, which removes the window, discards the
 * timer and clears sToast, so the next makeToast builds a fresh instance. Callers must call
 * makeToast, then show().
 */
package com.cyvenor.newbee.ui.view.xtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView;

import java.lang.ref.WeakReference;

/**
 * description：自定义Toast，添加前缀+后缀功能（用于播放提示）
 *
 */
public final class NBToast {

    public Activity mActivity;

    public View mView;
    public TextView mPrefixView;
    public NewBeeGradientTextView mActionView;

    public InnerHandler mCountdownTimer;
    // 显示时长：默认 2s
    public int mDuration;
    // 背景遮罩
    public boolean mMask;
    // 标记 用于控制是否显示
    public boolean mShowing;

    public CharSequence mActionText;
    public CharSequence mPrefixText;

    public OnActionListener mActionListener;

    public WindowManager mWindowManager;
    public WindowManager.LayoutParams mLayoutParams;

    // 单例
    public static NBToast sToast;

    public interface OnActionListener {

        void onAction(NBToast toast);
    }

    public NBToast(Activity activity, CharSequence prefixText, CharSequence actionText, boolean mask, int duration, OnActionListener l) {
        // With no usable activity the fields stay null, and showInternal returns early on the null
        // views.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mActivity = activity;

        mView = LayoutInflater.from(activity).inflate(R.layout.newbee_view_layer_event_play, null);
        mPrefixView = mView.findViewById(R.id.newbee_play_notice_prefix);
        mActionView = mView.findViewById(R.id.newbee_play_notice_action);

        mCountdownTimer = new InnerHandler(this);

        mPrefixText = prefixText;
        mActionText = actionText;
        // Non-positive durations fall back to 2000 ms, so 0 gives 2000 and 3500 stays 3500.
        mDuration = duration <= 0 ? 2000 : duration;
        mMask = mask;
        mActionListener = l;

        mWindowManager = obtainWindowManager(activity);
        mLayoutParams = obtainLayoutParams(mMask);
    }

    public static WindowManager obtainWindowManager(Activity activity) {
        return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    public static WindowManager.LayoutParams obtainLayoutParams(boolean mask) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // With a mask the flags stay 0, so the window is focusable and takes every touch, even
        // those outside its bounds, which blocks the screen behind it.
        if (!mask) {
            // 不获取焦点，窗口外的触摸事件会传给 toast 后方的窗口
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // 上下位置写死
        params.y = 300;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.NewBeeToastAnim;

        return params;
    }

    public static NBToast makeToast(Activity activity, CharSequence prefixText, boolean mask) {
        return makeToast(activity, prefixText, null, mask, 0, null);
    }

    public static NBToast makeToast(Activity activity, CharSequence prefixText, CharSequence actionText, boolean mask, OnActionListener l) {
        return makeToast(activity, prefixText, actionText, mask, 0, l);
    }

    /**
     * The instance is reused only for the same activity, keeping its views; only the fields below
     * are replaced. A toast of another activity is cancelled first.
     */
    public static NBToast makeToast(Activity activity, CharSequence prefixText, CharSequence actionText, boolean mask, int duration, OnActionListener l) {
        // cancel() also sets sToast to null, so the next check builds a new instance for the new
        // activity.
        if (sToast != null && sToast.mActivity != activity) {
            sToast.cancel();
        }
        if (sToast == null) {
            sToast = new NBToast(activity, prefixText, actionText, mask, duration, l);
        } else {
            // prefix/action/duration/mask/windowManager/layoutParams 会有变化，这里重新设置
            sToast.mActionText = actionText;
            sToast.mPrefixText = prefixText;
            sToast.mDuration = duration <= 0 ? 2000 : duration;
            sToast.mMask = mask;
            sToast.mActionListener = l;
            // New params are built each time because mask decides the window flags. If the toast
            // is already showing, show() applies them through updateViewLayout.
            sToast.mWindowManager = obtainWindowManager(activity);
            sToast.mLayoutParams = obtainLayoutParams(mask);
        }
        return sToast;
    }

    public static void hideToast() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        try {
            showInternal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showInternal() {
        // Guards an instance whose constructor returned early for a null or finishing activity.
        if (mPrefixView == null || mActionView == null) {
            return;
        }

        mPrefixView.setText(mPrefixText);

        mActionView.setGradientText(mActionText == null ? "" : mActionText.toString());
        // The listener reads mActionListener at click time, so a listener swapped in by makeToast
        // takes effect without rebinding.
        mActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onAction(NBToast.this);
                }
            }
        });

        // An existing window is updated in place and its pending dismissal is dropped, so the
        // timer restarts. Example: duration 2000, shown at t=0 and again at t=1500, it closes at
        // t=3500.
        if (isShowing()) {
            try {
                mWindowManager.updateViewLayout(mView, mLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCountdownTimer.removeCallbacksAndMessages(null);
        } else {
            mShowing = true;
            try {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mWindowManager.addView(mView, mLayoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Message 1 makes InnerHandler call cancel() once mDuration has passed.
        if (mCountdownTimer != null) {
            mCountdownTimer.sendEmptyMessageDelayed(1, mDuration);
        }
    }

    /**
     * The view is removed only while attached, and removeViewImmediate detaches it at once.
     * Clearing sToast ends the shared instance, and clearing the timer drops any pending dismiss
     * message.
     */
    public void cancel() {
        if (mWindowManager != null && mView.isAttachedToWindow()) {
            try {
                mWindowManager.removeViewImmediate(mView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWindowManager = null;
        }

        mShowing = false;

        if (mCountdownTimer != null) {
            mCountdownTimer.clear();
            mCountdownTimer = null;
        }

        sToast = null;
    }

    /**
     * Runs delayed dismissals on the Looper of the thread that built the toast. The weak reference
     * keeps a queued message from holding the toast and its activity alive.
     */
    public static class InnerHandler extends Handler {
        // 弱引用
        public WeakReference<NBToast> mToastReference;

        private InnerHandler(NBToast toast) {
            mToastReference = new WeakReference<>(toast);
        }

        public final NBToast get() {
            return mToastReference == null ? null : mToastReference.get();
        }

        /**
         * Drops the toast reference and all queued messages, so no dismissal can run after cancel.
         */
        public void clear() {
            if (mToastReference != null) {
                mToastReference.clear();
                mToastReference = null;
            }
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, the dismiss message sent by showInternal, has an action; all other
            // codes are ignored.
            switch (msg.what) {
                case 1:
                    NBToast toast = get();
                    if (toast != null) {
                        toast.cancel();
                    }
                    break;
                default:
            }
        }
    }
}
