/*
 * Network-state callback: state 2 flags the current player's net as broken; any other state clears
 * that flag and hides the error tip.
 */
package com.cyvenor.newbee.ui.fragment

internal class NetOpsLambda constructor(private val fragment: NBFeedDiscoveryFragment) :
    (Int) -> Unit {

    override fun invoke(netState: Int) {
        fragment.playerManager.provideCurPlayer()?.setNetIsBroken(netState == 2)
        if (netState != 2) {
            fragment.playerManager.curVh?.controller?.toggleErrorTip(false)
        }
    }
}
