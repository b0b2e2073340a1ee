/*
 * Landscape control overlay. It inflates its binding layout and maps the base accessors onto it.
 * Video info, album info and title clicks go to a brand view, episode selection goes through the
 * landscape control bar, and tag clicks are ignored. reset() resets only the control bar.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerLayerControlLandscapeBinding;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.ui.view.player.i.NBTagClickListener;

/**
 * description：横屏控制动画
 */
public class NBControlLayerLandscape extends NBControlLayer {

    /**
     * Set by onCreateDataBinding() during the base constructor. Every accessor reads it.
     */
    public NewbeeViewPlayerLayerControlLandscapeBinding mDataBinding;

    public NBControlLayerLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBControlLayerLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateDataBinding() {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.newbee_view_player_layer_control_landscape, this, true);
    }

    /**
     * Left empty, so any listener passed here is dropped and tags have no click action in
     * landscape.
     */
    @Override
    public void setTagClickListener(NBTagClickListener listener) {

    }

    @Override
    public void setVideoInfo(VideoBean entity) {
        brandView().setVideoInfo(entity);
    }

    @Override
    public void setAlbumInfo(AlbumBean entity) {
        brandView().setMasterAlbumInfo(entity);
    }

    /**
     * 设置点击标题事件监听
     */
    @Override
    public void setAlbumDetailClickListener(OnClickListener clickListener) {
        brandView().setOnTitleClickListener(clickListener);
    }

    @Override
    public void setChooseEpisodesClickListener(View.OnClickListener clickListener) {
        // Delegates to the bar's chooser container, which wraps the listener and accepts null.
        mDataBinding.playerController.setChooseEpisodesClickListener(clickListener);
    }

    @Override
    public NBControlBar controlBar() {
        return mDataBinding.playerController;
    }

    @Override
    public LottieAnimationView playOrPauseCheckBox() {
        return mDataBinding.playPause;
    }

    /**
     * The bound brand view, which receives the video info, album info and title-click calls.
     */
    public final NBVideoBrandView brandView() {
        return mDataBinding.brandView;
    }

    @Override
    public NBOperationView operationView() {
        return mDataBinding.optView;
    }

    @Override
    public View playFrontView() {
        // Both buttons exist in this layout, so setOnChangeSeriesClickListener wires them here.
        return mDataBinding.btnFront;
    }

    @Override
    public View playNextView() {
        return mDataBinding.btnNext;
    }

    @Override
    public void reset() {
        controlBar().reset();
    }

}
