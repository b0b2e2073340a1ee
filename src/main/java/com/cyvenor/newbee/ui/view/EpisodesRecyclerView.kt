/*
 * Keeps ancestors from intercepting a gesture that starts in this list. On ACTION_DOWN it asks the
 * parent to stop intercepting, and on UP or CANCEL it allows interception again. Every event is
 * then dispatched normally.
 */
package com.cyvenor.newbee.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import skin.support.widget.SkinCompatRecyclerView

class EpisodesRecyclerView@JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : SkinCompatRecyclerView(ctx, attrs, defStyle) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev?.action == MotionEvent.ACTION_CANCEL ||
                ev?.action == MotionEvent.ACTION_UP) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
