/*
 * Auth popup callback: any successful login, even with null user info, calls speedBoxConfig on the
 * fragment's view model.
 */
package com.cyvenor.newbee.ui.fragment

import com.cyvenor.newbee.model.user.NBUserInfo
import com.cyvenor.newbee.ui.view.pop.NBAuthPop

internal class LoginCallback constructor(private val fragment: NBFeedDiscoveryFragment) :
    NBAuthPop.Callback() {

    override fun onLoginSuccess(info: NBUserInfo?) {
        fragment.feedVM.speedBoxConfig()
    }
}
