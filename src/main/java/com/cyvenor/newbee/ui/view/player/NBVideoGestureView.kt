/*
 * Turns raw touches on a player surface into seeking, volume or brightness changes, leaving the
 * dialogs and the seek itself to subclasses through abstract hooks. The caller forwards each
 * MotionEvent to onTouchEvent. ACTION_DOWN records the start point and clears the mode flags. Each
 * ACTION_MOVE lets touchMoveFullLogic pick a mode once the finger passes the threshold, then
 * touchSurfaceMove applies that mode. UP or CANCEL hides both dialogs. init must run first so that
 * the screen size, the AudioManager and the edge offset are set.
 */
package com.cyvenor.newbee.ui.view.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.CallSuper
import com.cyvenor.newbee.utils.ContextHelper
import com.cyvenor.newbee.utils.ScreenUtil
import skin.support.widget.SkinCompatFrameLayout
import kotlin.math.abs

/**
 * 播放Plugin与播放器手势交互 抽象，手势控制
 */
abstract class NBVideoGestureView @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    defaultStyle: Int = 0
) : SkinCompatFrameLayout(ctx, set, defaultStyle) {
    /**
     * 手势操作范围
     */
    abstract fun rootView(): View

    /**
     * 触摸区域宽度
     */
    protected var screenWidth = 0

    /**
     * 触摸区域高度
     */
    protected var screenHeight = 0

    /**
     *[手势触摸的起始位置]
     */
    private var downX = 0f

    /**
     * Unlike downX, this is moved to the current y after each brightness step.
     */
    private var downY = 0f

    /**
     * 手指滑动距离判定 是否为调节操作
     */
    private var threshold = 80

    /**
     * 是否为长操作事件
     */
    abstract fun isLongPress(): Boolean

    /**
     * These are the mode flags. They are cleared on down, and touchMoveFullLogic sets at most one
     * of them per gesture.
     */
    private var brightness = false
    private var changeVolume = false
    protected var changePosition = false
    private var brightnessData = -1f
    /**
     * Set true once a seek drag starts.
     */
    var isScrolling = false

    /**
     * Stays true from ACTION_DOWN until the first vertical move chooses between brightness and
     * volume, so that choice is made only once per gesture.
     */
    protected var firstTouch = false
    /**
     * Set when the drag begins within seekEndOffset of the far screen edge.
     */
    private var mShowVKey = false

    /**
     * [音量设置]
     */
    protected var mGestureDownVolume = 0
    /**
     * Stays null until init runs.
     */
    protected var audioManager: AudioManager? = null

    /**
     * 拖动到快退和快进按钮位置的偏移量
     */
    protected var seekEndOffset = 0
    /**
     * Resolved on every read. When this is null, the sizes used below fall to 0 and brightness
     * changes are skipped.
     */
    val activityContext: Activity?
        get() = ContextHelper.getActivityContext(context)

    @CallSuper
    open fun init() {
        this.screenWidth = context.resources.displayMetrics.widthPixels
        this.screenHeight = context.resources.displayMetrics.heightPixels
        audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Stays 0 when no Activity can be resolved.
        activityContext?.let { seekEndOffset = ScreenUtil.dp2px(it, 50f) }
    }

    /**
     * Returns false on every path.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDown(x, y)
            MotionEvent.ACTION_MOVE -> {
                val deltaX: Float = x - downX
                val deltaY: Float = y - downY
                val absDeltaX: Float = Math.abs(deltaX)
                val absDeltaY: Float = Math.abs(deltaY)
                // A long press stops the gesture here, before any mode is chosen or applied.
                if (isLongPress()) return false
                // A mode is chosen only while none is active, so a chosen mode holds until the
                // next down.
                if (!changeVolume && !brightness && !changePosition) touchMoveFullLogic(absDeltaX, absDeltaY)
                touchSurfaceMove(deltaX, deltaY, y)
            }
            MotionEvent.ACTION_CANCEL -> touchSurfaceUp()
            MotionEvent.ACTION_UP -> touchSurfaceUp()
        }
        return false
    }

    fun touchDown(x: Float, y: Float) {
        changeVolume = false
        brightness = false
        changePosition = false
        this.downX = x
        this.downY = y
        firstTouch = true
    }

    fun touchMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        // The sizes are captured once in init, so in landscape the stored height serves as the
        // current width.
        val curWidth = activityContext?.let { if (ScreenUtil.getCurrentScreenLand(it)) screenHeight else screenWidth } ?: 0
        // 移动距离大于80，确定操作类型: 亮度/音量/播放位置
        if (absDeltaX > threshold || absDeltaY > threshold) {
            // Horizontal wins when both axes pass the threshold. For example, dx 90 and dy 120
            // gives a seek.
            if (absDeltaX >= threshold) {
                // A seek starts only if downX is more than seekEndOffset from the right screen
                // edge. With width 1080 and offset 150, a touch at x 1000 sets mShowVKey instead.
                if (abs(ScreenUtil.getScreenWidth(context) - this.downX) > seekEndOffset) {
                    changePosition = true
                } else
                    mShowVKey = true
            } else {
                // This is true when the touch started more than seekEndOffset above the bottom
                // edge.
                val noEnd = abs(ScreenUtil.getScreenHeight(context) - this.downY) > seekEndOffset
                if (firstTouch) {
                    // Brightness is chosen only when the touch starts on the left half.
                    brightness = this.downX < curWidth * 0.5f && noEnd
                    firstTouch = false
                }
                if (!brightness) {
                    changeVolume = noEnd // 移动超出安全区就不拉了
                    // The current volume is snapshotted here as the base for relative changes.
                    mGestureDownVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
                }
                mShowVKey = !noEnd
            }
        }
    }

    open fun touchSurfaceMove(deltaX: Float, deltaY: Float, y: Float) {
        val width: Int
        val activityHeight: Int
        val activity = activityContext
        if (activity != null) {
            // In landscape the stored width and height swap roles.
            width = if (ScreenUtil.getCurrentScreenLand(activity)) screenHeight else screenWidth
            activityHeight = if (ScreenUtil.getCurrentScreenLand(activity)) screenWidth else screenHeight
        } else {
            width = 0
            activityHeight = 0
        }
        when {
            changePosition -> { // 滑动播放位置
                this.isScrolling = true
                // The fraction is taken from downX, so it is cumulative. For example, 270 px over
                // 1080 gives 0.25.
                handleSeekInternal(deltaX / width)
                parent.requestDisallowInterceptTouchEvent(true)
            }
            changeVolume -> { // 改变音量
                val deltaY2 = -deltaY
                val maxVolume: Int = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
                // Dragging up gives a positive change, and a third of the height sweeps the full
                // range. With max 15 and height 1920, a 640 px drag gives 15*640*3/1920 = 15.
                val deltaVolume = (maxVolume * deltaY2 * 3 / activityHeight).toInt()
                audioManager?.setStreamVolume(
                    AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume,
                    0
                )
                // Starting at volume 6 of 15 gives 40. A 320 px upward drag on 1920 adds 50, so
                // the result is 90.
                val volumePercent = (mGestureDownVolume * 100 / maxVolume) + deltaY2 * 3 * 100 / activityHeight
                showVolumeDialog(-deltaY2, volumePercent.toInt())
            }
            brightness -> { // 改变亮度
                // Brightness moves in steps. Each step needs another threshold of travel because
                // downY is reset after it. For example, dy -100 on 1920 gives about 0.052.
                if (abs(deltaY) > threshold) {
                    val percent = -deltaY / activityHeight
                    onBrightnessSlide(percent)
                    this.downY = y
                }
            }
        }
    }


    /**
     * A non-positive window value, such as the unset override, starts from 0.5. The result is kept
     * within 0.01..1. For example, 0.5 + 0.05 shows 55.
     */
    open fun onBrightnessSlide(percent: Float) {
        // 滑动改变亮度
        val activity: Activity = activityContext ?: return
        brightnessData = activity.window.attributes.screenBrightness
        if (brightnessData <= 0.00f) {
            brightnessData = 0.50f
        } else if (brightnessData < 0.01f) {
            brightnessData = 0.01f
        }
        val lpa = activity.window.attributes
        lpa.screenBrightness = brightnessData + percent
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f
        }
        this.showBrightnessDialog((lpa.screenBrightness * 100).toInt())
        // Writing the attributes back is what applies the new brightness.
        activity.window.attributes = lpa
    }

    /**
     * Both dialogs are dismissed whatever the mode was. The flags stay set until the next down.
     */
    open fun touchSurfaceUp() {
        this.dismissVolumeDialog()
        dismissBrightnessDialog()
    }

    abstract fun handleSeekInternal(percent: Float)

    abstract fun showVolumeDialog(deltaY: Float, volumePercent: Int)
    abstract fun dismissVolumeDialog()

    abstract fun showBrightnessDialog(intPer: Int)
    abstract fun dismissBrightnessDialog()

}
