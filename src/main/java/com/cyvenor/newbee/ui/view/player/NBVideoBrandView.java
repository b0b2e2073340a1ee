/*
 * Title block shown over the player: it inflates its layout through data binding. It forwards taps
 * anywhere on that layout to a title click listener, if one is set. When album info arrives, it
 * fills the title, the subtitle and a formatted total count.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerBrandBinding;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.ui.view.NewBeeBoldTextView;

import skin.support.widget.SkinCompatRelativeLayout;

/**
 * 视频播放的标题视图
 */
public class NBVideoBrandView extends SkinCompatRelativeLayout {
    public NewbeeViewPlayerBrandBinding mDataBinding;

    public NBVideoBrandView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the full constructor.
        this(context, attrs, -1);
    }

    public NBVideoBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.newbee_view_player_brand, this, true);
        // The listener is read at click time, so setOnTitleClickListener may be called after
        // construction. The root view itself is passed on as the clicked view.
        mDataBinding.getRoot().setOnClickListener(view -> {
            if (mTitleClickListener != null) {
                mTitleClickListener.onClick(mDataBinding.getRoot());
            }
        });
    }

    public View.OnClickListener mTitleClickListener;

    public void setOnTitleClickListener(View.OnClickListener l) {
        mTitleClickListener = l;
    }

    public void setMasterAlbumInfo(AlbumBean albumInfo) {
        // A null album leaves the current texts unchanged.
        if (albumInfo == null) return;
        titleView().setText(albumInfo.getAlbumTitle());
        // "..." is appended to every subtitle, including an empty one.
        subTitleView().setText(albumInfo.getAlbumSubTitle() + "...");
        // The total number is turned into a String before formatting, so the format resource needs
        // a string placeholder.
        serialNoView().setText(String.format(getContext().getString(R.string.newbee_total_serial_no),
                String.valueOf(albumInfo.getTotalNumber())));
    }

    public AppCompatTextView serialNoView() {
        return mDataBinding.serialNo;
    }

    public NewBeeBoldTextView titleView() {
        return mDataBinding.title;
    }

    public TextView subTitleView() {
        return mDataBinding.tvSubTitle;
    }

    public void setVideoInfo(VideoBean videoBean) {
    }
}
