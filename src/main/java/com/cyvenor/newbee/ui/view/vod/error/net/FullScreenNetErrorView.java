/*
 * Full-screen/portrait playback error panel. It only supplies the layout the base constructor
 * inflates, and that layout must hold the retry view id the base looks up. Both constructors pass
 * straight through to the base.
 */
package com.cyvenor.newbee.ui.view.vod.error.net;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

/**
 * description：全屏/竖屏，错误视图
 *
 */
public class FullScreenNetErrorView extends AbsNetErrorView {

    public FullScreenNetErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenNetErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layoutResource() {
        return R.layout.newbee_view_vod_net_err_full;
    }
}
