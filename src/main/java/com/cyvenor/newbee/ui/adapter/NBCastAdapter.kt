/*
 * Shows actor rows by handing each NBActorBean to the newbee_item_actor data-binding layout, which
 * reads its fields from the actor variable.
 */
package com.cyvenor.newbee.ui.adapter

import com.cyvenor.newbee.BR

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.databinding.NewbeeItemActorBinding
import com.cyvenor.newbee.model.filmdetail.NBActorBean
import com.cyvenor.newbee.utils.ScreenUtil

class NBCastAdapter(list: MutableList<NBActorBean>?) :
    BaseQuickAdapter<NBActorBean, BaseDataBindingHolder<NewbeeItemActorBinding>>(
        R.layout.newbee_item_actor,
        list
    ) {
    private val radius by lazy { ScreenUtil.dp2px(context, 4f) }

    override fun convert(
        holder: BaseDataBindingHolder<NewbeeItemActorBinding>,
        item: NBActorBean
    ) {
        // dataBinding is nullable, so a holder without a binding skips the update and the row
        // stays as it was.
        holder.dataBinding?.setVariable(BR.actor, item)

    }
}
