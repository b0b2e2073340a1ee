package com.cyvenor.newbee.utils.screen_orientation

/**
 * Called after every switch, whether it came from the sensor or from performClick.
 */
interface OrientationChangeListener {
    /**
     * 方向改变的及时通知
     * @param isPor true-竖屏 false-横屏
     */
    fun isPortrait(isPor: Boolean)
}
