/*
 * Full-screen load-error view that only supplies its layout. Inflation, the rotation animation and
 * the retry wiring all come from AbsLoadErrorView.
 */
package com.cyvenor.newbee.ui.view.vod.error.load;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

/**
 * 加载错误View - 全屏
 */
public class FullScreenVideoLoadErrorView extends AbsLoadErrorView {

    public FullScreenVideoLoadErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoLoadErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layoutResource() {
        return R.layout.newbee_view_vod_video_load_err_full;
    }

}
