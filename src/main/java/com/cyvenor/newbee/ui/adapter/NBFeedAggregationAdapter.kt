/*
 * Fills each row with up to four album covers in a two-by-two grid, and tapping a cover opens the
 * video player for that album. Each bind first clears the slots the list won't reach, then loads
 * covers and sets click handlers for the slots it fills, so a reused holder shows only the current
 * list. Images go through NBImageLoadService and navigation through SupPageRouter.
 */
package com.cyvenor.newbee.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.utils.ScreenUtil

class NBFeedAggregationAdapter :
    BaseQuickAdapter<List<AlbumBean>, BaseViewHolder>(R.layout.newbee_item_feed_aggregation_item) {

    /**
     * 4dp in pixels, shared by all covers and computed on the first bind.
     */
    private val radius by lazy { ScreenUtil.dp2px(context, 4f) }

    override fun convert(holder: BaseViewHolder, item: List<AlbumBean>) {
        // Albums past index 3 are ignored. With fewer than four, the remaining slots are reset to
        // the placeholder with no click. A fresh builder per album carries the url, corner and placeholder.
        listOf(R.id.iv_left_top, R.id.iv_right_top, R.id.iv_left_bottom, R.id.iv_right_bottom)
            .drop(item.size).forEach { id ->
                holder.getViewOrNull<ImageView>(id)?.let {
                    it.setImageResource(R.drawable.newbee_placeholder_p)
                    it.setOnClickListener(null)
                }
            }
        // Slot order follows list order: left top, right top, left bottom, right bottom.
        item.forEachIndexed { index: Int, entity: AlbumBean ->
            (ImageConfigImpl.builder()
                .url(entity.verticalImg)
                .corner(radius)
                .placeholder(R.drawable.newbee_placeholder_p)).let { builder ->
                when (index) {
                    0 -> {
                        holder.getViewOrNull<ImageView>(R.id.iv_left_top)?.let {
                            // imageView sets the target on this album's own builder just before
                            // build, so each slot gets its own image config.
                            NBImageLoadService.load(context, builder.imageView(it).build())
                            // The listener captures this entity, so a tap opens the player with
                            // the screenStyle and albumId bound here. Rebinding replaces the
                            // listener.
                            it.setOnClickListener {
                                SupPageRouter.navigationToVodPlayer(
                                    context,
                                    entity.screenStyle,
                                    entity.albumId
                                )
                            }
                        }
                    }
                    1 -> {
                        holder.getViewOrNull<ImageView>(R.id.iv_right_top)?.let {
                            NBImageLoadService.load(context, builder.imageView(it).build())
                            it.setOnClickListener {
                                SupPageRouter.navigationToVodPlayer(
                                    context,
                                    entity.screenStyle,
                                    entity.albumId
                                )
                            }
                        }
                    }
                    2 -> {
                        holder.getViewOrNull<ImageView>(R.id.iv_left_bottom)?.let {
                            NBImageLoadService.load(context, builder.imageView(it).build())
                            it.setOnClickListener {
                                SupPageRouter.navigationToVodPlayer(
                                    context,
                                    entity.screenStyle,
                                    entity.albumId
                                )
                            }
                        }
                    }

                    3 -> {
                        holder.getViewOrNull<ImageView>(R.id.iv_right_bottom)?.let {
                            NBImageLoadService.load(context, builder.imageView(it).build())
                            it.setOnClickListener {
                                SupPageRouter.navigationToVodPlayer(
                                    context,
                                    entity.screenStyle,
                                    entity.albumId
                                )
                            }
                        }
                    }
                }
            }
        }

    }

}
