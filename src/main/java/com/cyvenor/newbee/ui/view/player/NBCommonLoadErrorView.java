/*
 * Shows a tap-to-retry error screen. During construction it inflates the subclass layout, finds
 * the icon and description views, loads a placeholder drawable into the icon and sets a default
 * retry message. A click anywhere on the view is forwarded to the retry listener when one is set.
 * The listener is read at click time, so it can be set before or after construction finishes.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.ui.view.player.i.OnRetryListener;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * description：通用缺省页
 */
public abstract class NBCommonLoadErrorView extends SkinCompatLinearLayout {

    /**
     * Called from init() inside the base constructor, so an override must not depend on subclass
     * fields, which are still unassigned at that point.
     */
    public abstract int layout();

    public OnRetryListener mRetryListener;
    public ImageView mErrorImage;
    public TextView mErrorText;

    public NBCommonLoadErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBCommonLoadErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置错误重试回调
     */
    public void setOnRetryListener(OnRetryListener listener) {
        this.mRetryListener = listener;
    }

    /**
     * The subclass layout must contain views with ids iv_icon and tv_desc. If tv_desc is absent,
     * mErrorText is null and the setText call below throws.
     */
    public final void init() {
        inflate(getContext(), layout(), this);
        mErrorImage = findViewById(R.id.iv_icon);
        mErrorText = findViewById(R.id.tv_desc);

        NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                .imageView(mErrorImage)
                .url(R.drawable.newbee_fail_placeholder)
                .build());
        mErrorText.setText(R.string.newbee_video_load_error_with_retry);
        // The whole view is the click target, not just the icon. With no listener set, a click
        // does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onRetryClick();
                }
            }
        });
    }

    /**
     * 设置错误描述
     */
    public void setLoadErrorText(String errorText) {
        // Replaces the default retry message set in init(). The int overload below does the same
        // using a string resource id.
        mErrorText.setText(errorText);
    }

    /**
     * 设置错误描述
     */
    public void setLoadErrorText(@StringRes int errorText) {
        mErrorText.setText(errorText);
    }

}
