/*
 * Callback through which a feed hands over a list position and its player view holder for
 * preloading.
 */
package com.cyvenor.newbee.ui.adapter.i;

import com.cyvenor.newbee.ui.vh.NBPlayerVH;

/********************************************************************************
 * <p>
 * Description: Feed当前展示视频与即将展示视频回调
 * <p>
 **********************************************************************************/
public interface FeedPreLoadViewListener {
    void inPreLoad(int position, NBPlayerVH holder);
}
