/*
 * Callbacks for play, pause, notifyBar and controller-hiding notifications.
 */
package com.cyvenor.newbee.danmu;

/**
 *  通知播放器状态的变化
 */

public interface INotifyPlayState {

    void notifyPlayVideo();

    void notifyPauseVideo();

    void notifyBar();

    void notifyHideController();
}
