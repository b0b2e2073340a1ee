/*
 * Single-callback contract reporting whether a video was marked.
 */
package com.cyvenor.newbee.ui.view.player.i;

public interface OnOptListener {
    /**
     * 标记视频
     */
    void onMark(boolean marked);
}
