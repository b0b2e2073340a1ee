/*
 * Binds an actor detail list with two row kinds: one header showing the actor's avatar, name,
 * occupation, introduction and work count, and vertical cover rows for the actor's albums.
 * BaseSectionQuickAdapter sends header entries to convertHeader with the first constructor layout
 * and all other entries to convert with the album layout.
 */
package com.cyvenor.newbee.ui.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.filmdetail.NBActorWrapperEntity
import com.cyvenor.newbee.utils.ScreenUtil

class NBActorDetailsAdapter :
    BaseSectionQuickAdapter<NBActorWrapperEntity, BaseViewHolder>(
        R.layout.newbee_header_actor_details,
        R.layout.newbee_item_teleplay_vertical
    ) {
    /**
     * Corner radius for album covers: 4dp turned into pixels. NONE skips locking, and the value is
     * computed once, on the first album bind.
     */
    private val radius by lazy(LazyThreadSafetyMode.NONE) { ScreenUtil.dp2px(context, 4f) }

    override fun convert(holder: BaseViewHolder, item: NBActorWrapperEntity) {
        // Rows whose albumInfo is null get no image load and no text, so a reused holder keeps
        // what it last showed.
        item.albumInfo?.let {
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

    override fun convertHeader(helper: BaseViewHolder, item: NBActorWrapperEntity) {
        item.artistLabelInfo?.let {
            NBImageLoadService.load(
                context, ImageConfigImpl.builder()
                    .imageView(helper.getView(R.id.iv_avatar))
                    .url(it.avatar)
                    .isCircle(true)
                    .build()
            )
            // The work count comes from the wrapper's albumCount, not from artistLabelInfo. For
            // example, albumCount 12 yields 共  12  个影视作品, with two spaces on each side of the
            // number.
            helper.setText(R.id.tv_name, it.nickname)
                .setText(R.id.tv_title, it.occupation)
                .setText(R.id.tv_actor_profile_desc, it.introduction)
                .setText(R.id.tv_film_count, "共  ${item.albumCount}  个影视作品")
        }
    }
}
