/*
 * Switches an activity between portrait, landscape and reverse landscape, either from
 * device-sensor angles or from a manual toggle, and reports each switch through two callbacks and
 * an OrientationChangeListener. The constructor reads the current display rotation into isLand,
 * then creates and enables an OrientationEventListener. That listener's callback maps each angle
 * to one of three ranges from SwitchOption and requests the matching orientation on the weakly
 * held activity. performClick flips the state and sets hasClick, so later sensor events hold the
 * manual choice until the device is turned to match it, after which automatic switching resumes.
 */
package com.cyvenor.newbee.utils.screen_orientation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.Surface
import java.lang.ref.WeakReference

class OrientationSwitcher @JvmOverloads constructor(
    activity: Activity,
    private var switchOption: SwitchOption = SwitchOption(),
) {
    var changeButtonEvent: (() -> Unit)? = null //点击事件切换到竖屏
    var landscapeButtonEvent: (() -> Unit)? = null //点击事件切换到横屏

    var orientationEventListener: OrientationEventListener? = null
    /**
     * Cleared by a manual switch to landscape and set once a landscape angle arrives while that
     * click is pending; while false, the portrait branch drops angles during a pending click.
     */
    private var isClickLand = false //点击横屏
    private var isClickPort = false //点击竖屏
    /**
     * Held weakly so the switcher does not keep the activity alive; every use returns early once
     * it has been collected.
     */
    private var ctx: WeakReference<Activity>? = null

    private var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //判断点击按钮进入哪个模式

    var isOnlyRotateLand = false //只开启横屏切换
        private set

    private var followSystem = true //跟随系统设置

    var supportSwitch = true //支持切换

    var isLand = 0 // 0=竖屏 1=横屏 2=反向横屏
    /**
     * Set by performClick and cleared by the sensor callback once the device angle agrees with the
     * manual choice; while set, opposing angles are ignored.
     */
    var hasClick = false //判断是否是手动切换 false=自动切换

    var orientationChangeListener: OrientationChangeListener? = null


    /**
     * While true, sensor angles change nothing, but performClick still switches.
     */
    var isPause = false

    /**
     * Toggles the sensor listener only on a real change; the listener from initSwitcher starts
     * enabled, matching the default true.
     */
    var isEnable: Boolean = true
        set(value) {
            if (value == field) return
            field = value
            if (value) {
                orientationEventListener?.enable()
            } else {
                orientationEventListener?.disable()
            }
        }

    /**
     * initGravity runs first so isLand matches the display before the first sensor callback
     * compares against it.
     */
    init {
        this.ctx = WeakReference(activity)
        initGravity(activity)
        initSwitcher()
    }

    fun initSwitcher() {
        val activity = ctx?.get() ?: return

        val applicationContext = activity.applicationContext
        orientationEventListener =
            object : OrientationEventListener(applicationContext) {
                //切换状态是否开启
                override fun onOrientationChanged(orientation: Int) {
                    // The auto-rotate setting is read on every callback. When it is off and
                    // followSystem is on, the event is dropped unless isOnlyRotateLand is set and
                    // the screen is currently landscape.
                    if (Settings.System.getInt(
                            applicationContext.contentResolver,
                            Settings.System.ACCELEROMETER_ROTATION,
                            0,
                        ) != 1
                    ) { //如果系统切换关闭
                        if (followSystem) { //开启跟随系统
                            if (!isOnlyRotateLand || isLand == 0) return
                        }
                    }

                    if (!supportSwitch) return
                    if (isPause) return

                    // The portrait range wraps around zero: from 0 up to normalPortraitAngleStart,
                    // or normalPortraitAngleEnd and above. An angle in no range changes nothing.
                    if ((orientation in 0..switchOption.normalPortraitAngleStart) || orientation >= switchOption.normalPortraitAngleEnd) {
                        // 如果需要切换为竖屏，判断此时是否是正在点击横屏
                        if (hasClick) {
                            // During a pending click, a portrait angle while still landscape is
                            // dropped unless isClickLand is set; otherwise the click counts as
                            // confirmed and automatic switching resumes.
                            if (isLand > 0) {
                                if (!isClickLand) return
                            }
                            isClickPort = true
                            hasClick = false
                            isLand = 0
                        } else {
                            if (isLand > 0) {
                                // With isOnlyRotateLand set, the state returns to portrait, but no
                                // orientation is requested and no callback fires.
                                if (!isOnlyRotateLand) {
                                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                    setRequestedOrientation(screenOrientation)
                                    changeButtonEvent?.invoke()
                                    orientationChangeListener?.isPortrait(true)
                                }

                                isLand = 0
                                hasClick = false
                            }
                        }
                    } else if (orientation in switchOption.normalLandAngleStart..switchOption.normalLandAngleEnd) {
                        // 如果需要切换为横屏，判断此时是否是正在点击竖屏
                        if (hasClick) {
                            // A manual switch to portrait leaves isClickPort false, so landscape
                            // angles are dropped until a portrait angle confirms that click.
                            if (isLand != 1) { //如果不是第一个横屏
                                if (!isClickPort) return
                            }
                            isClickLand = true
                            hasClick = false
                            isLand = 1
                        } else {
                            //上次不是正向横屏时才发送事件
                            if (isLand != 1) {
                                // Callbacks fire only on a transition into this range; repeated
                                // angles inside it do nothing.
                                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                setRequestedOrientation(screenOrientation)
                                landscapeButtonEvent?.invoke()
                                orientationChangeListener?.isPortrait(false)

                                isLand = 1
                                hasClick = false
                            }
                        }
                    } else if (orientation > switchOption.reverseLandAngleStart && orientation < switchOption.reverseLandAngleEnd
                    ) {
                        // Mirrors the landscape branch with state 2; both bounds of this range are
                        // exclusive.
                        if (hasClick) {
                            if (isLand != 2) {
                                //如果不是第一个横屏
                                if (!isClickPort) return
                            }
                            isClickLand = true
                            hasClick = false
                            isLand = 2
                        } else {
                            if (isLand != 2) {
                                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                                landscapeButtonEvent?.invoke()
                                orientationChangeListener?.isPortrait(false)

                                isLand = 2
                                hasClick = false
                            }
                        }
                    }
                }
            }
        orientationEventListener?.enable()
    }

    fun initGravity(activity: Activity) {
        // Acts only while isLand is 0, its initial value. ROTATION_0 maps to 0, ROTATION_270 to 2
        // and any other rotation to 1.
        if (isLand == 0) {
            when (activity.windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_0 -> {
                    isLand = 0
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                Surface.ROTATION_270 -> {
                    isLand = 2
                    screenOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }

                else -> {
                    isLand = 1
                    screenOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
    }

    fun setRequestedOrientation(int: Int) {
        val activity = ctx?.get() ?: return
        try {
            // Setting requestedOrientation can throw IllegalStateException; it is printed, and
            // callers still update isLand afterwards.
            activity.requestedOrientation = int
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun performClick() {
        // From portrait, a disabled switch blocks the toggle, but from landscape the toggle back
        // to portrait is still allowed.
        if (isLand == 0 && !supportSwitch) return
        hasClick = true
        val activity = ctx?.get() ?: return

        if (isLand == 0) {
            // Keeps reverse landscape if the activity already requests it, otherwise normal
            // landscape; isLand becomes 1 in both cases.
            val tempLand =
                if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }

            screenOrientation = tempLand
            setRequestedOrientation(tempLand)
            landscapeButtonEvent?.invoke()
            orientationChangeListener?.isPortrait(false)
            isLand = 1
            // Cleared so the sensor's portrait branch holds this landscape choice until a
            // landscape angle confirms it.
            isClickLand = false
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            setRequestedOrientation(screenOrientation)
            changeButtonEvent?.invoke()
            orientationChangeListener?.isPortrait(true)
            isLand = 0
            // Cleared so landscape angles are ignored until a portrait angle confirms this choice.
            isClickPort = false
        }
    }

    /**
     * Stops sensor callbacks; isEnable is left unchanged.
     */
    fun releaseListener() {
        orientationEventListener?.disable()
    }


}
