package com.cyvenor.newbee.ui.view.vod.abs;

import com.cyvenor.newbee.model.video.AlbumBean;

/**
 * 播放完成页面操作监听
 */
public interface OnCompleteViewEventListener {
    /**
     * 点击下一集
     */
    void onNext(AlbumBean album);

    /**
     * 点击重播
     */
    void onReplay();

    /**
     * 返回
     */
    void onExit();
}
