/*
 * Passes every touch to the given gesture detector and always returns true. The view consumes each
 * event, so its own click handling never runs.
 */
package com.cyvenor.newbee.common.extension

import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

class DoubleClickTouchListener(private val gestureDetectorCompat: GestureDetectorCompat) :
        View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        gestureDetectorCompat.onTouchEvent(event)
        return true
    }

}
