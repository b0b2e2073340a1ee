/*
 * Holds per-row feed state: a player that is tied to the row's position, a serial number, the
 * image URL that FeedBgRender blurs for the background, and cached lookups of the carousel and
 * controller views.
 */
package com.cyvenor.newbee.ui.vh

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.player.NBPlayer
import com.cyvenor.newbee.common.NBSetting
import com.cyvenor.newbee.ui.view.FeedCardCarouselView
import com.cyvenor.newbee.ui.view.player.FeedPlayerController

class FeedV2VH(view: View) : BaseViewHolder(view) {

    /**
     * For the four listed view types every assignment is ignored, including null. For other types
     * the player gets the current layout position and render type 1 before it is stored.
     */
    var nbPlayer: NBPlayer? = null
        set(value) {
            // item view types 1, 4, 6 and 7 keep no player
            if (itemViewType == 1 ||
                    itemViewType == 4 ||
                    itemViewType == 6 ||
                    itemViewType == 7) {
                return
            }
            value?.index = layoutPosition
            value?.setRenderType(1)
            field = value
        }

    var serialNo: Int = -1

    var crossImage: String = ""

    /**
     * Teardown runs detach, stop and release, then clears the flag and the reference. Any
     * exception is printed and swallowed.
     */
    fun resetPlayer() {
        try {
            nbPlayer?.let {
                it.detach()
                it.stop()
                it.release()
                it.isConfigUrl = false
                nbPlayer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both the player and the controller icon read the same mute setting.
     */
    fun mute4Setting() {
        nbPlayer?.mute(NBSetting.isFeedMute())

        getViewOrNull<FeedPlayerController>(R.id.fp_controller)?.muteIcon(
            NBSetting.isFeedMute())

    }

    val carouselView by lazy(LazyThreadSafetyMode.NONE) {
        getViewOrNull<FeedCardCarouselView>(R.id.dc_info)
    }

    val controller by lazy(LazyThreadSafetyMode.NONE) {
        getViewOrNull<FeedPlayerController>(R.id.fp_controller)
    }

}
