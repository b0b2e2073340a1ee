/*
 * Binds a brand detail list: a header with cover, avatar, counts, introduction and subscribe
 * state, followed by vertical album cover rows. BaseSectionQuickAdapter sends header entries to
 * convertHeader with the header layout and the rest to convert with the album layout. Album rows
 * use a 4dp rounded corner and a placeholder, and the header images use neither.
 */
package com.cyvenor.newbee.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.common.extension.checkNum
import com.cyvenor.newbee.model.subscribe.NBBrandMultiEntity
import com.cyvenor.newbee.utils.ScreenUtil

class NBBrandDetailsAdapter :
    BaseSectionQuickAdapter<NBBrandMultiEntity, BaseViewHolder>(
        R.layout.newbee_header_brand_details,
        R.layout.newbee_item_teleplay_vertical
    ) {

    /**
     * Pixel value of 4dp, computed once on the first album bind.
     */
    private val radius by lazy(LazyThreadSafetyMode.NONE) { ScreenUtil.dp2px(context, 4f) }

    override fun convert(holder: BaseViewHolder, item: NBBrandMultiEntity) {
        // Entries with a null albumItem are left untouched, so a reused holder keeps its earlier
        // cover and text.
        item.albumItem?.let {
            NBImageLoadService.load(
                context, ImageConfigImpl.builder()
                    .imageView(holder.getView(R.id.iv_cover))
                    .url(it.verticalImg)
                    .corner(radius)
                    .placeholder(R.drawable.newbee_placeholder_p)
                    .build()
            )
            holder.setText(R.id.tv_name, it.title)
                .setText(R.id.tv_desc, it.subTitle)
                .setText(R.id.tv_tip, it.albumUpdateSerialNoDesc)
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: NBBrandMultiEntity) {
        // Cover and avatar load with no corner, circle or placeholder. Both read artistLabelInfo
        // through item instead of the entity parameter, but this is the same object.
        item.artistLabelInfo?.let { entity ->
            NBImageLoadService.load(
                context, ImageConfigImpl.builder()
                    .imageView(helper.getView(R.id.iv_cover))
                    .url(item.artistLabelInfo.cover)
                    .build()
            )
            NBImageLoadService.load(
                context, ImageConfigImpl.builder()
                    .imageView(helper.getView(R.id.iv_avatar))
                    .url(item.artistLabelInfo.avatar)
                    .build()
            )
            // The subscribe count passes through checkNum. heatValue is shown as its plain number,
            // so 1500 appears as 1500.
            helper.setText(R.id.tv_subscribe_count, checkNum(entity.subscribeCountStr))
                .setText(R.id.tv_hot_count, entity.heatValue.toString())
                .setText(R.id.tv_name, entity.nickname)
                .setText(R.id.tv_desc, entity.introduction)
                .setText(R.id.tv_film_count, entity.albumworkCountStr)
            // Set on every header bind, so the icon's selected state follows isSubscribe even when
            // the view is reused.
            helper.getView<ImageView>(R.id.iv_subscribe).isSelected = entity.isSubscribe
        }
    }
}
