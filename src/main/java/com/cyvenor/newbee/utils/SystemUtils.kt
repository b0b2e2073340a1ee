package com.cyvenor.newbee.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyvenor.newbee.schema.SchemeProducer

/**
 * 系统相关跳转
 */
object SystemUtils {

    /**
     * Opens this app's page in the installed app market. Without a market app nothing happens.
     */
    fun skipToAppMarket(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(SchemeProducer.generateAppMarket()))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
