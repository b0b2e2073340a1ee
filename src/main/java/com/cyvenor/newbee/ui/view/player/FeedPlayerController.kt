/*
 * Hosts a feed video's play and mute buttons, countdown, cover, error tip and loading mask, and
 * reports play and mute taps to an optional OnControlListener. The click handlers flip the
 * buttons' selected state before notifying the listener. The host drives everything else through
 * the toggle and setter methods as playback changes. iv_cover's animator is shared by the fade in
 * toggleCover and the resets in setCover and toggleCover(true).
 */
package com.cyvenor.newbee.ui.view.player

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.common.extension.throttle
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener
import com.cyvenor.newbee.utils.StringUtil
import kotlinx.android.synthetic.main.newbee_layout_feed_player_controller.view.*

import skin.support.widget.SkinCompatFrameLayout

class FeedPlayerController @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkinCompatFrameLayout(ctx, set, defStyleAttr) {

    /**
     * Null until the host sets it; taps then still change the icons but notify no one.
     */
    var controlListener: OnControlListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.newbee_layout_feed_player_controller, this)
        initListener()
        iv_play.isSelected = true
    }

    fun initListener() {
        iv_play.setOnClickListener(View.OnClickListener {
            iv_play.isSelected = !iv_play.isSelected
            // autoPlay(true) leaves iv_play unselected and swaps it for the countdown, so the
            // callback below reads false and sends onPlay(true) on every tap.
            autoPlay(true)
            controlListener?.onPlay(!iv_play.isSelected)
        }.throttle())
        iv_mute.setOnClickListener(View.OnClickListener {
            iv_mute.isSelected = !iv_mute.isSelected
            controlListener?.onMute(iv_mute.isSelected)
        }.throttle())
    }

    /**
     * Clicks only when the state differs, so the mute handler both flips the icon and sends
     * onMute; muteIcon changes the icon alone.
     */
    fun mutePerformClick(isOn: Boolean) {
        if (iv_mute.isSelected != isOn) {
            iv_mute.performClick()
        }
    }

    fun muteIcon(isOn: Boolean) {
        this.iv_mute.isSelected = isOn
    }

    /**
     * Auto mode shows the countdown instead of the play button; for example, autoPlay(false)
     * selects iv_play, shows it and hides tv_count_down.
     */
    fun autoPlay(isAuto: Boolean) {
        startPlay(!isAuto)
        if (isAuto) {
            iv_play.visibility = View.GONE
            tv_count_down.visibility = View.VISIBLE
        } else {
            iv_play.visibility = View.VISIBLE
            tv_count_down.visibility = View.GONE
        }
    }

    fun startPlay(isPlay: Boolean) {
        iv_play.isSelected = isPlay
    }

    fun countDown(countDown: Long) {
        // Zero or negative values keep the previous countdown text.
        if (countDown <= 0) {
            return
        }
        tv_count_down.text = StringUtil.getVideoFormatTime(countDown)
    }

    fun setCover(url: String?) {
        // The running fade is cancelled first, since cancelling can still fire its end callback
        // that sets GONE; the visibility and alpha set after it take effect.
        iv_cover.animate().cancel()
        iv_cover.visibility = View.VISIBLE
        iv_cover.alpha = 1f
        NBImageLoadService.load(
            context,
            ImageConfigImpl.builder()
                .imageView(iv_cover)
                .url(url)
                .build()
        )
    }

    fun toggleCover(isShow: Boolean) {
        if (isShow) {
            iv_cover.animate().cancel()
            iv_cover.alpha = 1f
            iv_cover.visibility = View.VISIBLE
            return
        }
        // Fades to transparent over 150 ms and only then removes the cover from layout; both end
        // overloads set GONE, so either callback path hides it.
        iv_cover.animate().alpha(0f).setDuration(150)
            .setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    iv_cover.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    iv_cover.visibility = View.GONE
                }
            }).start()
    }

    fun toggleErrorTip(isShow: Boolean) {
        if (isShow) {
            view_error_frame.visibility = View.VISIBLE
            tv_error_tip_prefix.visibility = View.VISIBLE
            tv_error_tip_suffix.visibility = View.VISIBLE
        } else {
            view_error_frame.visibility = View.GONE
            tv_error_tip_prefix.visibility = View.GONE
            tv_error_tip_suffix.visibility = View.GONE
        }
    }

    fun toggleLoading(isShow: Boolean) {
        loading_mask.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setNetErrorClick(click: View.OnClickListener) {
        tv_error_tip_suffix.setOnClickListener(click)
    }

    /**
     * Clears the loading mask and error tip but leaves the cover and buttons as they are.
     */
    fun startPlay4Status() {
        toggleLoading(false)
        toggleErrorTip(false)
    }

    interface OnControlListener {
        fun onPlay(isPlay: Boolean)
        fun onMute(isMute: Boolean)
    }

}
