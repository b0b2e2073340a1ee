/*
 * Base view for the prompt shown before playing on a non-WiFi network. The constructor inflates
 * the subclass layout from layoutResource() into this view and finds the resume-play view by a
 * fixed id. Each subclass layout needs that id, or setOnResumePlayClickListener throws on a null
 * view.
 */
package com.cyvenor.newbee.ui.view.vod.mobiletip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

import skin.support.constraint.SkinCompatConstraintLayout;

/**
 * description：非wifi网络播放提示，[只是一些基础样式，具体样式可自行实现]
 *
 */
public abstract class AbsNoWiFiTipsView extends SkinCompatConstraintLayout {

    public View mResumePlayView;

    public AbsNoWiFiTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsNoWiFiTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Called from the base constructor before subclass fields exist, so layoutResource() must
        // not depend on instance state.
        inflate(context, layoutResource(), this);


        mResumePlayView = findViewById(R.id.fl_vod_no_wifi_tips_resume);
    }

    public abstract int layoutResource();

    public void setOnResumePlayClickListener(OnClickListener listener) {
        mResumePlayView.setOnClickListener(listener);
    }
}
