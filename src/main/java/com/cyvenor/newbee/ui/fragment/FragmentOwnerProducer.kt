package com.cyvenor.newbee.ui.fragment

import androidx.fragment.app.Fragment

private class FragmentOwnerProducer constructor(private val thisViewModels: Fragment) :
    () -> Fragment {

    /**
     * Always returns the same fragment it was built with, as the owner.
     */
    override fun invoke(): Fragment {
        return (thisViewModels)
    }
}
