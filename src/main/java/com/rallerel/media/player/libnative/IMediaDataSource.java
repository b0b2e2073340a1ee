package com.rallerel.media.player.libnative;

/**
 * 自定义数据源的类型，由 {@link com.rallerel.media.player.Player#setDataSource(IMediaDataSource)} 接收。
 * 系统播放器（MediaPlayerWrapper）不读取它。
 */
public interface IMediaDataSource {
}
