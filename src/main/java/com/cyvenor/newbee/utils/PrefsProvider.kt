/*
 * An object callable as a function that returns the app's private SharedPreferences, looked up
 * again on every call.
 */
package com.cyvenor.newbee.utils

import android.content.Context
import android.content.SharedPreferences
import com.cyvenor.newbee.NBApplication

object PrefsProvider : () -> SharedPreferences {

    override fun invoke(): SharedPreferences {
        return NBApplication.getApp().getSharedPreferences("noah_config", Context.MODE_PRIVATE)
    }
}
