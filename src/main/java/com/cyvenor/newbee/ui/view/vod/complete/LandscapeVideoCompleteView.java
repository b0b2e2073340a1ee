/*
 * Landscape end-of-playback screen that supplies its own layout and adds an intro text. It extends
 * the base init to look up that text and the base renderAlbumInfo to fill it with the album brief.
 */
package com.cyvenor.newbee.ui.view.vod.complete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.ui.view.vod.abs.VideoCompleteView;

/**
 * 点播播放完成页面 - 横屏
 */
public class LandscapeVideoCompleteView extends VideoCompleteView {
    // 简介
    public TextView mIntroView;

    public LandscapeVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeVideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int layout() {
        return R.layout.newbee_view_video_complete_landscape;
    }

    @Override
    public void init() {
        super.init();
        // Looked up after super.init has inflated the layout; this runs inside the base
        // constructor.
        mIntroView = findViewById(R.id.intro);
    }

    @Override
    public void renderAlbumInfo(AlbumBean albumBean) {
        super.renderAlbumInfo(albumBean);
        // Matches the base method, which returns early on null; in that case the intro keeps its
        // old text.
        if (albumBean != null) {
            mIntroView.setText(albumBean.getAlbumBrief());
        }
    }
}
