/*
 * Binds a list that mixes time heading rows with album record cards, choosing the layout from each
 * NBRecordEntity's item type. Cards load the album's vertical image with rounded corners and show
 * the title, a "观看至第N集" progress line and update texts. Headings show only the entity's timing
 * text.
 */
package com.cyvenor.newbee.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.vault.NBRecordEntity
import com.cyvenor.newbee.utils.ScreenUtil

class NBVaultRecordAdapter : BaseMultiItemQuickAdapter<NBRecordEntity, BaseViewHolder>(
    null
), LoadMoreModule {

    /**
     * Mode NONE skips locking, so this must only be read from one thread, as binding is.
     */
    private val radius by lazy(LazyThreadSafetyMode.NONE) { ScreenUtil.dp2px(context, 4f) }

    init {
        // TITLE is a time heading and ITEM a record card. Each NBRecordEntity must report one of
        // these types.
        addItemType(NBRecordEntity.TITLE, R.layout.newbee_item_vault_record_time)
        addItemType(NBRecordEntity.ITEM, R.layout.newbee_item_teleplay_vertical)
    }

    override fun convert(holder: BaseViewHolder, item: NBRecordEntity) {
        when (holder.itemViewType) {
            NBRecordEntity.TITLE -> {
                renderTitle(holder, item)
            }
            NBRecordEntity.ITEM -> {
                renderItem(holder, item)
            }
        }
    }

    /**
     * A card without albumInfo keeps what the recycled holder showed. A serialNo of 5 reads
     * "观看至第5集". The update time stays invisible while keeping its space when its text is null or
     * empty.
     */
    private fun renderItem(holder: BaseViewHolder, entity: NBRecordEntity) {
        entity.albumInfo?.also { album ->
            // 加载图片
            NBImageLoadService.load(
                context,
                ImageConfigImpl.builder()
                    .imageView(holder.getView(R.id.iv_cover))
                    .url(album.verticalImg)
                    .corner(radius)
                    .placeholder(R.drawable.newbee_placeholder_p)
                    .build()
            )
            // 刷新数据
            holder.setText(R.id.tv_name, album.title)
                .setText(R.id.tv_desc, "观看至第${album.serialNo}集")
                .setText(R.id.tv_tip, album.albumUpdateSerialNoDesc)
                .setVisible(R.id.tv_update_time, album.albumUpdateTimeDesc.isNullOrEmpty().not())
                .setText(R.id.tv_update_time, album.albumUpdateTimeDesc)
        }
    }

    private fun renderTitle(holder: BaseViewHolder, entity: NBRecordEntity) {
        holder.setText(R.id.tv_time, entity.timing)
    }
}
