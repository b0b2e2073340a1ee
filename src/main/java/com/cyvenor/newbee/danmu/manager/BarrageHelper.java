/*
 * Writes a message to the Android log at error level under the tag Barrage.
 */
package com.cyvenor.newbee.danmu.manager;

import android.util.Log;

public class BarrageHelper {
    public static void saveLog(String log) {
        Log.e("Barrage", log);
    }
}
