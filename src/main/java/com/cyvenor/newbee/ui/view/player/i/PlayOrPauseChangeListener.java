/*
 * Callback reporting whether playback is now playing or paused.
 */
package com.cyvenor.newbee.ui.view.player.i;

public interface PlayOrPauseChangeListener {
    /**
     * 播放暂停状态监听
     */
    void onPlayOrPauseChange(boolean isPlaying);
}
