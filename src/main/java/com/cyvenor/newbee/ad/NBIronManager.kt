/*
 * Exposes a single init entry point that takes an enable flag and a host string.
 */
package com.cyvenor.newbee.ad

import android.annotation.SuppressLint

object NBIronManager {

    @SuppressLint("CommitPrefEdits")
    fun init(enable: Boolean, ironHost: String) {
    }
}
