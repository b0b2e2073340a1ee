/*
 * Turns player heartbeat broadcasts into callbacks that carry a report flag and tickSecond, which
 * counts handled heartbeats from 0 and is passed before it is incremented.
 */
package com.cyvenor.newbee.ui.view.creation_progress

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cyvenor.newbee.common.NBGlobalSetting

class CreationBoxTickerReceiver(private val callback: (shouldReport: Boolean,heartBeat:Int) -> Unit) : BroadcastReceiver() {

    var tickSecond = 0

    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent?.action == "com.cyvenor.newbee.player.heartbeat") {
            val tickCount = intent.getIntExtra("_tick_count_", 0)
            val reportSecond = NBGlobalSetting.sGpActReportWatchSecond
            // Reports when the tick is 5 past a multiple of sGpActReportWatchSecond: with 30 that
            // is ticks 35, 65 and 95, and a setting of 5 or less never reports because the
            // remainder stays below 5.
            if (tickCount > 5 && reportSecond > 0 && tickCount % reportSecond == 5) {
                callback.invoke(true, tickSecond)
            } else {
                callback.invoke(false, tickSecond)
            }
            tickSecond ++
        }
    }

}
