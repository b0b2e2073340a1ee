/*
 * Callback for a switch action and for start and stop of seek-bar dragging.
 */
package com.cyvenor.newbee.ui.view.player.i;

public interface OnSwitchAndSeekListener {
    void onSwitch();

    // 开始拖动
    void onStartTrackingTouch(int curProgress);

    // 停止拖动
    void onStopTrackingTouch(int curProgress, int mMaxProgress);
}
