/*
 * Binds each VideoAlbumInfo to the vertical teleplay item layout through data binding, and adds
 * the library's load-more support so a list using it can page in further albums.
 */
package com.cyvenor.newbee.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.databinding.NewbeeItemTeleplayVerticalBinding
import com.cyvenor.newbee.model.video.VideoAlbumInfo

/**
 * @description 长视频排版
 */
class NBFilmFormAdapter :
    BaseQuickAdapter<VideoAlbumInfo, BaseDataBindingHolder<NewbeeItemTeleplayVerticalBinding>>(
        R.layout.newbee_item_teleplay_vertical
    ), LoadMoreModule {

    override fun convert(
        holder: BaseDataBindingHolder<NewbeeItemTeleplayVerticalBinding>,
        item: VideoAlbumInfo
    ) {
        // If the holder has no binding attached, the row is skipped instead of failing.
        holder.dataBinding?.let {
            it.info = item
            // Applies the new info at once so a recycled row does not briefly show the previous
            // album.
            it.executePendingBindings()
        }
    }
}
