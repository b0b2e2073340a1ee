/*
 * Callback fired when the user asks to retry playback.
 */
package com.cyvenor.newbee.ui.view.player.i;

public interface OnRetryListener {
    /**
     * 重试
     */
    void onRetryClick();
}
