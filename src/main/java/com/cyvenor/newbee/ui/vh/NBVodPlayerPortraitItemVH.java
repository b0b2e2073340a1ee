/*
 * Holds one portrait on-demand player item: the container a video view goes into, the portrait
 * control panel and a danmaku view, all found by id. The constructor puts the control panel into
 * its starting state. registerControlPanelListener forwards a listener to the panel.
 */
package com.cyvenor.newbee.ui.vh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.player.NBControlPanelPortrait;
import com.cyvenor.newbee.ui.view.player.i.OnControlPanelListener;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 竖屏点播播放器条目
 */
public class NBVodPlayerPortraitItemVH extends RecyclerView.ViewHolder {
    public FrameLayout videoContainer;
    public NBControlPanelPortrait controlPanel;
    public DanmakuView mDanmakuView;

    public NBVodPlayerPortraitItemVH(@NonNull View itemView) {
        super(itemView);
        videoContainer = itemView.findViewById(R.id.item_video_container);
        controlPanel = itemView.findViewById(R.id.control_panel);
        mDanmakuView = itemView.findViewById(R.id.dv_vod_danmaku_view);

        // Starts with the panel's UI hidden, the album detail shown and the cover displayed. These
        // calls need the control_panel id to exist in the inflated layout.
        controlPanel.switchUIVisible(false);
        controlPanel.setAlbumDetailVisible(true);
        controlPanel.setShowCover();
    }

    public void registerControlPanelListener(OnControlPanelListener listener) {
        controlPanel.setControlPanelListener(listener);
    }
}
