/*
 * Callback that passes the new mark state of a video.
 */
package com.cyvenor.newbee.ui.view.player.i;

public interface OnMarkChangeListener {
    /**
     * 设置mark状态
     */
    void onMarkChange(boolean isMark);
}
