/*
 * Portrait end-of-playback screen that only picks its layout. View lookup, click wiring and album
 * rendering all come from VideoCompleteView, so this layout must contain the ids that base init
 * reads.
 */
package com.cyvenor.newbee.ui.view.vod.complete;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.vod.abs.VideoCompleteView;

/**
 * 播放完成页面 - 竖屏
 */
public class PortraitVideoCompleteView extends VideoCompleteView {

    public PortraitVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.newbee_view_video_complete_portrait;
    }
}
