/*
 * Callbacks that report when the drag layout closes, moves or opens.
 */
package com.cyvenor.newbee.ui.view.drag;

/**
 * Description: 某些动作，比如取消等，或者拖拽过程中执行的回调
 */
public interface OnCloseListener {

    void onClose();

    void onDrag(int y, float percent, boolean isScrollUp);

    void onOpen();
}
