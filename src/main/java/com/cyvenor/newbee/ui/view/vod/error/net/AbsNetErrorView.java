/*
 * Base view for the retry panel shown when playback fails. The constructor inflates the layout a
 * subclass names in layoutResource() into this view, then finds the retry view by a fixed id.
 * Every subclass layout must contain that id, or mRetryView stays null and setOnRetryClickListener
 * throws.
 */
package com.cyvenor.newbee.ui.view.vod.error.net;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

import skin.support.constraint.SkinCompatConstraintLayout;

/**
 * description：播放错误视图：点击重试，[只是一些基础样式，具体样式可自行实现]
 *
 */
public abstract class AbsNetErrorView extends SkinCompatConstraintLayout {

    public TextView mRetryView;

    public AbsNetErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsNetErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // layoutResource() runs here, inside the base constructor and before any subclass field is
        // set, so implementations must return a constant, as the shown subclasses do.
        inflate(context, layoutResource(), this);

        mRetryView = findViewById(R.id.tv_vod_net_err_retry);
    }

    public abstract int layoutResource();

    public void setOnRetryClickListener(OnClickListener listener) {
        mRetryView.setOnClickListener(listener);
    }
}
