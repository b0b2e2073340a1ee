/*
 * Receives the selected banner page's position and image address.
 */
package com.cyvenor.newbee.ui.view.i;

public interface BannerPageChangeListener {
    void onPageChange(int position, String actImage);
}
