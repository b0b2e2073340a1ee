/*
 * Callback pair for switching to the next or previous episode.
 */
package com.cyvenor.newbee.ui.view.player.i;

public interface ChangeSeriesClickListener {

    /**
     * 切换下一集
     */
    void onNextClick();



    /**
     * 切换上一集
     */
    void onFrontClick();
}
