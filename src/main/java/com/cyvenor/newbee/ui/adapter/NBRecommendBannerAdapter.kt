/*
 * Fills carousel items from VideoAlbumInfo. The wide cover is loaded through the image service
 * with rounded corners, and the title and subtitle go into two text views.
 */
package com.cyvenor.newbee.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.video.VideoAlbumInfo
import com.cyvenor.newbee.utils.ScreenUtil

/**
 * @description 轮播
 */
class NBRecommendBannerAdapter :
    BaseQuickAdapter<VideoAlbumInfo, BaseViewHolder>(R.layout.newbee_item_recommend_banner) {

    /**
     * The 14dp corner is converted to pixels on the first bind and reused for every later item,
     * since the adapter's context is only used once bound.
     */
    private val bannerRadius by lazy {
        ScreenUtil.dp2px(context, 14f)
    }

    override fun convert(holder: BaseViewHolder, item: VideoAlbumInfo) {
        NBImageLoadService.load(
            context, ImageConfigImpl.builder()
                .imageView(holder.getView(R.id.iv_cover))
                .url(item.crossImg)
                .corner(bannerRadius)
                .build()
        )
        // setText returns the holder, so both text fields are set in one chain.
        holder.setText(R.id.tv_name, item.title)
            .setText(R.id.tv_desc, item.subTitle)
    }
}
