/*
 * Gathers every event a player control panel reports to its host: tag and mark actions, definition
 * changes, episode navigation, orientation, play and pause, seek-bar tracking start and stop, film
 * intro, single taps on the layer, menu toggles and speed-up changes. The host implements all of
 * them.
 */
package com.cyvenor.newbee.ui.view.player.i;

import android.view.View;

import com.cyvenor.newbee.model.video.NBVideoTagBean;

/**
 * Description: 控制面板事件回调
 */
public interface OnControlPanelListener {
    /**
     * 标签
     */
    void onTag(NBVideoTagBean tagBean);

    /**
     * 分辨率发生切换时通知 controlpanel 该变
     */
    void onDefinitionChange(int openIndex);

    /**
     * 标记视频
     */
    void onMark(boolean marked);

    /**
     * 选集
     */
    void onChooseEpisodesClick(View view);


    /**
     * 上一集
     */
    void onPlayFrontClick();

    /**
     * 下一集
     */
    void onPlayNextClick();

    /**
     * 切换横竖屏
     */
    void onSwitchOrientation();

    /**
     * 播放暂停
     */
    void onPlayPauseChange(boolean checked);

    /**
     * 开始拖动进度
     */
    void onStartTrackingTouch(int progress);

    /**
     * 停止拖动
     */
    void onStopTrackingTouch(int progress, int total);

    /**
     * 显示影片介绍
     */
    void onShowFilmIntro();

    /**
     * layer显示隐藏
     */
    void onLayerSingleTab();

    /**
     * Reports a menu toggle, with isShow giving the requested visibility.
     */
    void onToggleMenu(boolean isShow);

    /**
     * 倍速变化回调
     */
    void onSpeedUpChange(boolean status);
}
