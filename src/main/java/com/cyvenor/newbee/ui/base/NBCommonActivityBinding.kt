/*
 * Invoking it sets the activity's content view from the layout resource and returns the resulting
 * binding, with the activity as its lifecycle owner.
 */
package com.cyvenor.newbee.ui.base

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class NBCommonActivityBinding constructor(
    private val activity: NBCommonActivity,
    @LayoutRes
    private val resId: Int
) :
    () -> ViewDataBinding {

    override fun invoke(): ViewDataBinding {
        // 当Activity需要DataBinding式，通过该触发实例化出ViewDataBinding
        // 同时进行LifecycleOwner的绑定，决定通过LiveData订阅的事件周期
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(activity, resId)
        // Needed so LiveData used in the layout gets observed.
        binding.setLifecycleOwner(activity)
        return binding
    }
}
