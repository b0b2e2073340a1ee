/*
 * Drives a repeating tick every 7000 ms on the main thread, advancing the carousel of the current
 * view holder in PlayerV2Manager.
 */
package com.cyvenor.newbee.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.cyvenor.newbee.utils.player_mananger.PlayerV2Manager

class CarouseTicker {
    companion object

    private val tickHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            PlayerV2Manager.get().curVh?.carouselView?.carouselTick()
            // Rescheduling from inside handleMessage keeps the ticks repeating until
            // removeCallbacksAndMessages is called.
            sendEmptyMessageDelayed(1, 7000L)
        }
    }

    fun restart(needRecover: Boolean = true) {
        if(needRecover)
            PlayerV2Manager.get().curVh?.carouselView?.recoverImmediate()
        // Removing pending messages first stops repeated restarts from stacking parallel tick
        // chains.
        tickHandler.removeCallbacksAndMessages(null)
        tickHandler.sendEmptyMessageDelayed(1, 7000L)
    }

    fun reset() {
        PlayerV2Manager.get().curVh?.carouselView?.recoverImmediate()
        tickHandler.removeCallbacksAndMessages(null)
    }

}
