/*
 * Producer that always returns the same fragment it was built with.
 */
package com.cyvenor.newbee.ui.fragment

import androidx.fragment.app.Fragment

private class FragmentOwnerProducer constructor(private val fragment: Fragment) :
    () -> Fragment {

    override fun invoke(): Fragment {
        return (fragment)
    }
}
