/*
 * Factory object that creates a fresh CarouseTicker on each invoke.
 */
package com.cyvenor.newbee.ui.fragment

import com.cyvenor.newbee.utils.CarouseTicker

private object CarouseTickerLambda : () -> CarouseTicker {

    override fun invoke(): CarouseTicker = CarouseTicker()
}
