/*
 * Ticker callback for the discovery fragment's creation box, ignored unless the fragment's
 * isOnVisibleChanged is true.
 */
package com.cyvenor.newbee.ui.fragment

import com.cyvenor.newbee.R
import com.cyvenor.newbee.ui.view.creation_progress.CreationBoxView

internal class BoxTickerReceiverLambda constructor(
    private val fragment: NBFeedDiscoveryFragment
) : (Boolean, Int) -> Unit {

    override fun invoke(tickFinish: Boolean, tickProgress: Int) {
        if (fragment.isOnVisibleChanged) {
            if (tickFinish) {
                // A finished tick first calls speedBoxConfig on the fragment's view model.
                fragment.feedVM.speedBoxConfig()
            }
            fragment.requireView().findViewById<CreationBoxView>(R.id.cb_creation)
                .seekCalculate(tickProgress)
        }
    }
}
