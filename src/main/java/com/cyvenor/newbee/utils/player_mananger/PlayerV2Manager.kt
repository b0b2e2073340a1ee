/*
 * Holds the view holders of the previous, current and next feed items, so callers can reach their
 * players and player containers through one shared instance.
 */
package com.cyvenor.newbee.utils.player_mananger

import android.widget.FrameLayout
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.player.NBPlayer
import com.cyvenor.newbee.ui.vh.FeedV2VH

class PlayerV2Manager {
    /**
     * Setting a holder calls setFromSecPage(false) on its player; curVh and nextVh have no such
     * hook.
     */
    var preVh: FeedV2VH? = null
        set(it) {
            field = it
            it?.nbPlayer?.setFromSecPage(false)
        }
    var curVh: FeedV2VH? = null
    var nextVh: FeedV2VH? = null

    fun curReset() {
        provideCurPlayer()?.reset()
    }

    fun prePause() {
        providePrePlayer()?.pause()
    }

    fun provideCurPlayer(): NBPlayer? {
        return curVh?.nbPlayer
    }

    fun provideNextPlayer(): NBPlayer? {
        return nextVh?.nbPlayer
    }

    fun providePrePlayer(): NBPlayer? {
        return preVh?.nbPlayer
    }


    /**
     * type 1, 2 or 3 picks the previous, current or next holder. Any other value, or an unset
     * holder, gives null; for example, 2 with curVh set returns its fl_player view.
     */
    fun playerFrameLayout(type: Int): FrameLayout? {
        return when (type) {
            1 -> {
                preVh
            }
            2 -> {
                curVh
            }
            3 -> {
                nextVh
            }
            else -> {
                null
            }
        }?.getViewOrNull<FrameLayout>(R.id.fl_player)
    }

    companion object {

        private var instance: PlayerV2Manager? = null

        fun getInstance(): PlayerV2Manager? {
            if (instance == null) {
                instance = PlayerV2Manager()
            }
            return instance
        }

        /**
         * Non-null, because getInstance creates the instance on its first call.
         */
        fun get(): PlayerV2Manager {
            return getInstance()!!
        }
    }
}
