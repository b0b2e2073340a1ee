/*
 * Error overlay that shows a message for the current error type and reports retry taps with that
 * type. Construction inflates the layout, finds the prefix and action views, wires the action tap
 * to the optional listener, and sets NET_DISCONNECTED as the default. setErrorType then switches
 * the message text.
 */
package com.cyvenor.newbee.ui.view.vod.error;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.vod.abs.OnVideoErrorEventListener;
import com.cyvenor.newbee.utils.NBViewCompat;

import skin.support.widget.SkinCompatFrameLayout;

public class VideoErrorView extends SkinCompatFrameLayout {
    public TextView mPrefixTv;
    public TextView mActionTv;

    /**
     * Non-null after construction: init sets a default and setErrorType ignores null.
     */
    public ErrorType mErrorType;
    /**
     * May be null; a retry tap is then ignored.
     */
    public OnVideoErrorEventListener mEventListener;

    public void setVideoErrorEventListener(OnVideoErrorEventListener listener) {
        this.mEventListener = listener;
    }


    public VideoErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        FrameLayout.inflate(getContext(), R.layout.newbee_view_video_error_vod, this);
        mPrefixTv = findViewById(R.id.prefix);
        mActionTv = findViewById(R.id.action);
        // 点击响应
        NBViewCompat.expandTouchArea(mActionTv);
        mActionTv.setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onRetry(mErrorType);
            }
        });
        // Must come after the findViewById calls, because setErrorType writes to mPrefixTv.
        setErrorType(ErrorType.NET_DISCONNECTED);
    }

    public void setErrorType(ErrorType type) {
        // Null keeps both the previous type and the previous text.
        if (type == null) {
            return;
        }
        mErrorType = type;
        // NET_DISCONNECTED shows newbee_swipe_no_net and VIDEO_SOURCE_ERROR shows
        // newbee_video_load_error. A new enum constant without its own case would update
        // mErrorType but leave the old text showing.
        switch (type) {
            case NET_DISCONNECTED:
                mPrefixTv.setText(R.string.newbee_swipe_no_net);
                break;
            case VIDEO_SOURCE_ERROR:
                mPrefixTv.setText(R.string.newbee_video_load_error);
                break;
            default:
                // unreachable
                break;
        }
    }

    /**
     * The type chosen here is passed back unchanged through onRetry.
     */
    public enum ErrorType {
        NET_DISCONNECTED, VIDEO_SOURCE_ERROR
    }
}
