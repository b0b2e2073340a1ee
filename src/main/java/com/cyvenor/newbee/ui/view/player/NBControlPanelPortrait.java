/*
 * Portrait player control panel: it inflates the portrait layout through data binding and returns
 * its views to the base panel through the accessor overrides. It shares the base panel's behaviour
 * and adds two things of its own. It loads the vertical cover image when video info arrives, and
 * it reports its own seek precision.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerControlPanelBinding;
import com.cyvenor.newbee.model.video.VideoBean;

/**
 * 竖屏控制面板
 */

public class NBControlPanelPortrait extends NBControlPanel {

    /**
     * Assigned in onCreateDataBinding; every view accessor reads through it, so none of them can
     * be used before that inflate.
     */
    public NewbeeViewPlayerControlPanelBinding mDB;

    public NBControlPanelPortrait(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBControlPanelPortrait(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateDataBinding() {
        // Inflates the portrait layout and attaches it directly to this panel.
        mDB = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.newbee_view_player_control_panel, this, true);
    }

    @Override
    public View rootView() {
        return mDB.root;
    }

    @Override
    public NBControlLayer controlLayer() {
        return mDB.controlLayer;
    }

    @Override
    public ProgressBar progressBar() {
        return mDB.defaultProgress;
    }

    @Override
    public View loadingView() {
        return mDB.loadingMask;
    }

    @Override
    public ImageView coverView() {
        return mDB.videoCover;
    }

    @Override
    public View seekContainer() {
        return mDB.seekContainer;
    }

    @Override
    public View shadowView() {
        return mDB.shadow;
    }

    @Override
    public SeekBar seekBar() {
        return mDB.seekBar;
    }

    @Override
    public TextView seekProgressTv() {
        return mDB.seekProgress;
    }

    @Override
    public TextView seekDurationTv() {
        return mDB.seekDuration;
    }

    @Override
    public View noticeSpeedUpView() {
        return mDB.noticeSpeedUp;
    }

    @Override
    public LottieAnimationView collectLottie() {
        return mDB.lottieMark;
    }

    @Override
    public void setVideoInfo(VideoBean videoInfo) {
        // The base class handles the video info first; this override only adds the cover image.
        super.setVideoInfo(videoInfo);

        // The cover is fetched only when videoInfo is non-null and mShowCover is true; otherwise
        // coverView keeps whatever it already shows.
        if (videoInfo != null && mShowCover) {
            NBImageLoadService.load(getContext(),
                    ImageConfigImpl.builder().imageView(coverView()).url(videoInfo.getVerticalImg()).build());
        }
    }

    @Override
    public int seekPrecision() {
        // Evaluates to 60000; the landscape panel returns 100000.
        return 10 * 6 * 1000;
    }
}
