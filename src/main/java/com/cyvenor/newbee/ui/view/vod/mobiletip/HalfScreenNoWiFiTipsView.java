/*
 * Half-screen non-WiFi prompt. It only names the layout for the base constructor to inflate, and
 * that layout must contain the resume-play view id the base looks up.
 */
package com.cyvenor.newbee.ui.view.vod.mobiletip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

/**
 * description：半屏非WiFi网络播放提示视图
 *
 */
public class HalfScreenNoWiFiTipsView extends AbsNoWiFiTipsView {

    public HalfScreenNoWiFiTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfScreenNoWiFiTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layoutResource() {
        return R.layout.newbee_view_vod_no_wifi_tips_half;
    }
}
