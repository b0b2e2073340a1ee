/*
 * Wraps a BaseQuickAdapter item listener: a tap reaches the wrapped listener only when
 * NBViewCompat.isFastClick(view, 1000) returns false, otherwise it is silently dropped.
 */
package com.cyvenor.newbee.ui.base

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cyvenor.newbee.utils.NBViewCompat

class OnNoFastItemClickListenerProxy(listener: OnItemClickListener) :
    OnItemClickListener {

    private var mListener: OnItemClickListener =
        listener

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (NBViewCompat.isFastClick(view, 1000)) return
        mListener.onItemClick(adapter, view, position)
    }
}
