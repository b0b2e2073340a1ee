/*
 * Volume callback that, only while isOnVisibleChanged is true, forwards the mute state to the
 * current controller's mutePerformClick.
 */
package com.cyvenor.newbee.ui.fragment

internal class VolumeReceiverLambda constructor(private val fragment: NBFeedDiscoveryFragment) :
    (Boolean) -> Unit {

    override fun invoke(volumeMute: Boolean) {
        if (fragment.isOnVisibleChanged) {
            fragment.playerManager.curVh?.controller?.mutePerformClick(volumeMute)
        }
    }
}
