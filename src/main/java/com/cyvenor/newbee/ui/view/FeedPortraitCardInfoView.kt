/*
 * Card info view for portrait feed items. It is built like the landscape view but inflates
 * newbee_view_portrait_card_info in init, before any renderInfo lookup. renderInfo fills the small
 * cover, title, tag flow and quoted brief from card.album. The carousel hooks stay empty, so each
 * tick just flips showContent.
 */
package com.cyvenor.newbee.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.model.video.NBVideoTagBean
import com.cyvenor.newbee.ui.view.flex.NBFlowLayout
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.utils.TagRender

class FeedPortraitCardInfoView @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = -1) :
        FeedCardCarouselView(ctx, set, defStyleAttr) {

    /**
     * This is the cover corner radius, 4dp converted to pixels on first access, without
     * synchronization.
     */
    private val coverRadius: Int by lazy(LazyThreadSafetyMode.NONE) { ScreenUtil.dp2px(context, 4f) }

    init {
        LayoutInflater.from(context).inflate(R.layout.newbee_view_portrait_card_info, this)
    }

    override fun renderInfo(card: FeedCardBean, listener: ((NBVideoTagBean) -> Unit)?) {
        super.renderInfo(card, listener)

        NBImageLoadService.load(context, ImageConfigImpl.builder().imageView(findViewById<ImageView>(R.id.iv_cover_small)).url(card.album?.verticalImg).corner(coverRadius).placeholder(R.drawable.newbee_placeholder_p).build())

        findViewById<TextView>(R.id.tv_name).text = card.album?.albumTitle
        TagRender.renderTag(context, findViewById<NBFlowLayout>(R.id.fl_tab), card.album, listener)


        // A null or empty albumBrief leaves tv_desc showing its previous text.
        val brief = card.album?.albumBrief
        val descView = findViewById<TextView>(R.id.tv_desc)
        renderDesc(brief, descView)
    }
}
