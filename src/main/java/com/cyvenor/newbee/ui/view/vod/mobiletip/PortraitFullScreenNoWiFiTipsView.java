/*
 * Portrait full-screen non-WiFi prompt. It supplies only the layout for the base constructor to
 * inflate, and that layout must include the resume-play view id used by the base class.
 */
package com.cyvenor.newbee.ui.view.vod.mobiletip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

/**
 * description：竖屏全屏的非WiFi网络播放提示视图
 *
 */

public class PortraitFullScreenNoWiFiTipsView extends AbsNoWiFiTipsView {

    public PortraitFullScreenNoWiFiTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitFullScreenNoWiFiTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layoutResource() {
        return R.layout.newbee_view_vod_no_wifi_tips_full_portrait;
    }
}
