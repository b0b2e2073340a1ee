/*
 * Callback that delivers the video tag bean the user clicked.
 */
package com.cyvenor.newbee.ui.view.player.i;

import com.cyvenor.newbee.model.video.NBVideoTagBean;

public interface NBTagClickListener {
    void onTagClick(NBVideoTagBean videoTag);
}
