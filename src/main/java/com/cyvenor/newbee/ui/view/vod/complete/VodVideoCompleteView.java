/*
 * End-of-playback screen that only picks its layout. Lookup, clicks and rendering are inherited
 * from VideoCompleteView, whose init needs every view id it reads to be present in this layout.
 */
package com.cyvenor.newbee.ui.view.vod.complete;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.vod.abs.VideoCompleteView;

/**
 * 点播完成页
 */
public class VodVideoCompleteView extends VideoCompleteView {

    public VodVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VodVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.newbee_view_video_complete_vod;
    }

}
