package com.rallerel.media.player.libnative;

/**
 * 平滑切换用的数据源类型，由 {@link com.rallerel.media.player.Player#smoothSwitchVideoSource} 接收。
 * 系统播放器（MediaPlayerWrapper）不做源切换，因此不读取它。
 */
public interface IMGTVMediaDataSource {
}
