/*
 * Drops clicks that NBViewCompat.isFastClick flags for the view (called with 1000); a null view
 * always passes through.
 */
package com.cyvenor.newbee.ui.base

import android.view.View
import com.cyvenor.newbee.utils.NBViewCompat

class OnNoFastClickListenerProxy(listener: View.OnClickListener) :
    View.OnClickListener {

    private var mListener: View.OnClickListener = listener

    override fun onClick(v: View?) {
        if (v != null && NBViewCompat.isFastClick(v, 1000)) return
        mListener.onClick(v)
    }
}
