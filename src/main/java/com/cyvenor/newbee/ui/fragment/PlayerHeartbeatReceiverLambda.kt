/*
 * Factory object that creates a new PlayerHeartbeatReceiver on each invoke.
 */
package com.cyvenor.newbee.ui.fragment

import com.cyvenor.newbee.bcal.player.PlayerHeartbeatReceiver

private object PlayerHeartbeatReceiverLambda : () -> PlayerHeartbeatReceiver {

    override fun invoke(): PlayerHeartbeatReceiver = PlayerHeartbeatReceiver()

}
