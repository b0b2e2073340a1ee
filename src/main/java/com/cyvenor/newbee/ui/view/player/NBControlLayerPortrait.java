/*
 * Portrait control overlay. It inflates its binding layout, shows a subtitle built from the
 * episode serial number and subtitle, and renders album details with clickable tags. Tag clicks go
 * through the mTagClickListener field, which is read at click time, so setTagClickListener can be
 * called before or after setAlbumInfo. It has no previous or next buttons, and
 * setAlbumDetailVisible shows or hides the album panel and the control bar together.
 */
package com.cyvenor.newbee.ui.view.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerLayerControlBinding;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NBVideoTagBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.ui.view.AlbumDetailView;
import com.cyvenor.newbee.ui.view.player.i.NBTagClickListener;
import com.cyvenor.newbee.utils.NBViewCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * description：竖屏控制动画
 */
public class NBControlLayerPortrait extends NBControlLayer {

    public NewbeeViewPlayerLayerControlBinding mDataBinding;
    /**
     * May be null, in which case tag clicks are ignored.
     */
    public NBTagClickListener mTagClickListener;

    public NBControlLayerPortrait(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBControlLayerPortrait(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setVideoInfo(VideoBean entity) {
        // A null entity leaves the previous subtitle in place.
        if (entity != null) {
            // The resource string serves as the format pattern for the serial number. Two spaces
            // then separate the result from the subtitle.
            mDataBinding.controlPanelSubTitle.setText(String.format(
                    getContext().getString(R.string.newbee_serino_prefix),
                    entity.getSerialno())
                    + "  "
                    + entity.getSubTitle());
        }
    }

    @Override
    public void setAlbumInfo(AlbumBean entity) {
        // Forwards each tapped tag bean to whichever listener is current. The Kotlin callback
        // returns null in place of Unit.
        albumDetailView().renderInfo(entity, new Function1<NBVideoTagBean, Unit>() {
            @Override
            public Unit invoke(NBVideoTagBean nbVideoTagBean) {
                if (NBControlLayerPortrait.this.mTagClickListener != null) {
                    NBControlLayerPortrait.this.mTagClickListener.onTagClick(nbVideoTagBean);
                }
                return null;
            }
        });
    }

    /**
     * 设置点击标题事件监听
     */
    @Override
    public void setAlbumDetailClickListener(OnClickListener clickListener) {
        albumDetailView().getRoot().setOnClickListener(clickListener);
    }

    @Override
    public void setTagClickListener(NBTagClickListener listener) {
        this.mTagClickListener = listener;
    }

    @Override
    public void setChooseEpisodesClickListener(View.OnClickListener clickListener) {
        // Passed straight to the view, so null clears the click handler; this differs from the
        // landscape bar, which wraps the listener.
        mDataBinding.chooseEpisodes.setOnClickListener(clickListener);
    }

    @Override
    public void setAlbumDetailVisible(boolean visible) {
        // The album panel and the control bar are toggled together, and GONE also frees their
        // layout space.
        NBViewCompat.changeVisibility(albumDetailView(), visible ? VISIBLE : GONE);
        NBViewCompat.changeVisibility(controlBar(), visible ? VISIBLE : GONE);
    }

    @Override
    public void onCreateDataBinding() {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.newbee_view_player_layer_control, this, true);
    }

    @Override
    public NBControlBar controlBar() {
        return mDataBinding.playerController;
    }

    @Override
    public LottieAnimationView playOrPauseCheckBox() {
        return mDataBinding.playPause;
    }

    public final AlbumDetailView albumDetailView() {
        return mDataBinding.albumDetail;
    }

    @Override
    public NBOperationView operationView() {
        return mDataBinding.optView;
    }

    /**
     * Returns null so the base class skips the previous/next click wiring.
     */
    @Override
    public View playFrontView() {
        return null;
    }

    @Override
    public View playNextView() {
        return null;
    }

    /**
     * Nothing is reset here. Unlike the landscape layer, the control bar is not reset either.
     */
    @Override
    public void reset() {

    }
}
