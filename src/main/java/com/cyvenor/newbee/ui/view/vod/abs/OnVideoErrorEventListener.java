/*
 * Callback that VideoErrorView fires on a retry tap, passing its current error type.
 */
package com.cyvenor.newbee.ui.view.vod.abs;

import com.cyvenor.newbee.ui.view.vod.error.VideoErrorView;

/**
 * 点播错误页面点击响应
 */
public interface OnVideoErrorEventListener {

    void onRetry(VideoErrorView.ErrorType errType);
}
