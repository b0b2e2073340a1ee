/*
 * Shows each anthology title and marks its view as selected from the entry's isSelected, so the
 * layout's selected-state styling applies.
 */
package com.cyvenor.newbee.ui.view.player.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.model.video.NBFeedAnthologyEntity

/**
 * 选集选择adapter
 */
class FeedAnthologyAdapter : BaseQuickAdapter<NBFeedAnthologyEntity, BaseViewHolder>(R.layout.newbee_item_feed_anthology) {
    override fun convert(holder: BaseViewHolder, item: NBFeedAnthologyEntity) {
        holder.setText(R.id.tv_anthology, item.title).getView<View>(R.id.tv_anthology).isSelected = item.isSelected
    }
}
