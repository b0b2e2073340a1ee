/*
 * Shows a floating card for an album. renderInfo fills the cover, the blurred background, the
 * title and the episode text, and makes a click open the player page. toggle, toggle4Biz and a
 * downward fling change whether the card is visible. toggle, renderInfo and the fling each store
 * their result in bizShow and pass the same value to showEventListener. toggle4Biz can only show
 * the card while bizShow is true, so it only has an effect after one of those calls. albumId holds
 * the last rendered album so its images are not loaded again.
 */
package com.cyvenor.newbee.ui.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat

import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.common.extension.throttle
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.model.video.VideoBeanWrapper
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener
import com.cyvenor.newbee.utils.SuspendedExt

import kotlin.math.abs

import skin.support.widget.SkinCompatFrameLayout

/**
 * 触屏悬浮窗
 */
@SuppressLint("ClickableViewAccessibility")
class SuspendedWindow @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : SkinCompatFrameLayout(ctx, attrs, defStyleAttr) {
    // 手势
    private val gestureDetector = GestureDetectorCompat(context,
        object : GestureDetector.SimpleOnGestureListener() {
            // 专为处理当用户手指在设备表面快速滑过后手指抬起一刹那所发生的动作而设计的回调方法
            // 向下快速滑动时清除视频并淡出隐藏悬浮窗
            override fun onFling(
                e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
            ): Boolean {
                // Fires only when the finger ends more than 20 px below where it went down and the
                // vertical speed is above 200.
                if (e1 != null && e2.y - e1.y > 20 && abs(velocityY) > 200) {
                    SuspendedExt.clearVideo()
                    // The fade runs on this view; visibility, alpha, the listener call and bizShow
                    // change only once the animator's onAnimationStop callback runs.
                    animate().alpha(0f).setListener(object : SimpleAnimatorListener() {
                        override fun onAnimationStop(animation: Animator?) {
                            visibility = GONE
                            // Alpha goes back to 1 after hiding, or the view would stay fully
                            // transparent the next time it is made visible.
                            this@SuspendedWindow.alpha = 1f // 重置
                            showEventListener?.invoke(false)
                            bizShow = false
                        }
                    }).start()
                }
                // Returns false whether or not the fling hid the window.
                return false
            }
        })

    // 显隐监听器
    var showEventListener: ((Boolean) -> Unit)? = null
    /**
     * Holds the last visibility chosen by toggle, renderInfo or the fling; toggle4Biz only shows
     * the view while this is true.
     */
    var bizShow = false

    /**
     * Inflates the layout into this frame; renderInfo later finds the cover, background and text
     * views by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.newbee_layout_suspended_window, this)
        isClickable = true
        isFocusable = true
        // 监听手指手势事件
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    /** 切换显示状态 */
    fun toggle(show: Boolean) {
        // Showing needs both the caller's request and a non-null outputVideo; for example,
        // toggle(true) with no output video hides the view and reports false.
        val enableShow = show && SuspendedExt.outputVideo() != null
        visibility = if (enableShow) View.VISIBLE else View.GONE
        showEventListener?.invoke(enableShow)
        bizShow = enableShow
    }

    private var albumId = ""
    /** 渲染专辑信息 */
    @SuppressLint("SetTextI18n")
    fun renderInfo(wrapper: VideoBeanWrapper?, ctx: Context, show: Boolean) {
        // A missing wrapper, or an album id that is null or empty, hides the view, reports false
        // and returns before albumId or the click listener change.
        if (wrapper == null || wrapper.albumBean.albumId.isNullOrEmpty()) {
            visibility = View.GONE
            showEventListener?.invoke(false)
            bizShow = false
            return
        }
        visibility = if (show) View.VISIBLE else View.GONE
        showEventListener?.invoke(show)
        bizShow = show
        // 只做一份数据缓存，同一专辑不重复加载图片
        if (albumId != wrapper.albumBean.albumId) {
            // 专辑封面
            NBImageLoadService.load(
                context,
                ImageConfigImpl.builder().imageView(findViewById<NBImageFilterView>(R.id.iv_cover))
                    .url(wrapper.videoBean.crossImg).build()
            )
            // 专辑模糊背景
            NBImageLoadService.load(
                context, ImageConfigImpl.builder().imageView(findViewById<NBImageFilterView>(R.id.iv_bg))
                    .url(wrapper.videoBean.crossImg).blurValue(8).blurSampling(10)
                    .blurColorInt(ContextCompat.getColor(context, R.color.newbee_suspended_layer_color))
                    .build()
            )
        }
        // Title and episode text are set on every call, even for the same album; for example,
        // serialno 3 gives 第3集.
        findViewById<TextView>(R.id.tv_title).text = wrapper.albumBean.albumTitle
        findViewById<TextView>(R.id.tv_episodes).text = "第${wrapper.videoBean.serialno}集"
        // 二级页跳转，按专辑的screenStyle选择播放模板
        setOnClickListener(View.OnClickListener {
            // The listener reads the album values from the wrapper it captured, not from the
            // albumId field.
            val screenType = wrapper.albumBean.screenStyle
            val albumId = wrapper.albumBean.albumId
            SupPageRouter.navigationToVodPlayer(ctx, screenType, albumId)
        }.throttle())
        // Stored last, so the check above compares against the album from the previous call that
        // got this far; a call that returns early leaves it unchanged.
        albumId = wrapper.albumBean.albumId
    }

    /**
     * Unlike toggle, this leaves bizShow and showEventListener untouched, so it can hide the view
     * and later show it again only if bizShow is still true.
     */
    fun toggle4Biz(show: Boolean) {
        visibility = if (show && bizShow) View.VISIBLE else View.GONE
    }
}
