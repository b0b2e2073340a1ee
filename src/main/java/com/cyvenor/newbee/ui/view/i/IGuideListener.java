package com.cyvenor.newbee.ui.view.i;

/**
 * Told when a guide view has been dismissed by the user.
 */
public interface IGuideListener {
    /**
     * 引导结束
     */
    void guideTheEnd();
}
