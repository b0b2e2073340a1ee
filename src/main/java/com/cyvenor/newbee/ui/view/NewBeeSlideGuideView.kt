/*
 * Overlay for the slide guide: the first down touch hides it and calls guideTheEnd on the
 * listener, if one is set. The event is then passed on to the base handler. The slide hand
 * animation is loaded lazily, on first access.
 */
package com.cyvenor.newbee.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.cyvenor.newbee.R
import com.cyvenor.newbee.ui.view.i.IGuideListener
import kotlin.LazyThreadSafetyMode
import skin.support.widget.SkinCompatFrameLayout

class NewBeeSlideGuideView @JvmOverloads constructor(ctx: Context, set: AttributeSet?, i: Int = 0) :
    SkinCompatFrameLayout(ctx, set, i) {
    private val slideAnim: Animation by lazy(LazyThreadSafetyMode.NONE) {
        AnimationUtils.loadAnimation(context, R.anim.newbee_guide_slide_hand)
    }
    private var listener: IGuideListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.newbee_view_slide_guide, this)
    }

    /**
     * Unlike the collect guide, this setter only accepts a non-null listener, although the field
     * itself stays nullable.
     */
    fun setListener(listener: IGuideListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any action other than down, or a null event, leaves the view visible.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            visibility = GONE
            listener?.guideTheEnd()
        }
        return super.onTouchEvent(event)
    }

}
