package com.cyvenor.newbee.utils.screen_orientation

/**
 * Sensor angle bands (degrees, as OrientationEventListener reports them) that OrientationSwitcher
 * maps to a screen orientation. Portrait is 0..normalPortraitAngleStart together with
 * normalPortraitAngleEnd..359; the device turned left (about 270) is landscape, turned right
 * (about 90) reverse landscape. The gaps between the bands keep the current orientation.
 */
data class SwitchOption(
    val normalPortraitAngleStart: Int = 30,
    val normalPortraitAngleEnd: Int = 330,
    val normalLandAngleStart: Int = 240,
    val normalLandAngleEnd: Int = 300,
    val reverseLandAngleStart: Int = 60,
    val reverseLandAngleEnd: Int = 120,
)
