/*
 * Lists favourited albums with load-more paging, reusing the vertical teleplay layout but binding
 * views by id instead of through data binding. Each row shows the poster with a placeholder and
 * small rounded corners, the title, the episode the viewer reached, and the album's update note. A
 * row also shows an update time when one is present.
 */
package com.cyvenor.newbee.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhance
import com.cyvenor.newbee.utils.ScreenUtil
import kotlin.LazyThreadSafetyMode

/**
 * @description 收藏
 */
class NBVaultCollectAdapter :
    BaseQuickAdapter<VideoAlbumInfoEnhance, BaseViewHolder>(R.layout.newbee_item_teleplay_vertical),
    LoadMoreModule {

    /**
     * The 4dp radius is converted to pixels on the first bind. NONE skips locking because it is
     * read only from convert, which RecyclerView calls on the UI thread.
     */
    private val radius by lazy(LazyThreadSafetyMode.NONE) {
        ScreenUtil.dp2px(context, 4f)
    }

    override fun convert(holder: BaseViewHolder, item: VideoAlbumInfoEnhance) {
        NBImageLoadService.load(
            context,
            ImageConfigImpl.builder()
                .imageView(holder.getView(R.id.iv_cover))
                .url(item.verticalImg)
                .corner(radius)
                .placeholder(R.drawable.newbee_placeholder_p)
                .build()
        )
        holder.setText(R.id.tv_name, item.title)
            .setText(R.id.tv_desc, "观看至第" + "${item.serialNo}" + "集")
            .setText(R.id.tv_tip, item.albumUpdateSerialNoDesc)
            .setVisible(R.id.tv_update_time, !item.albumUpdateTimeDesc.isNullOrEmpty())
            .setText(R.id.tv_update_time, item.albumUpdateTimeDesc)
    }
}
