/*
 * Binds episode rows. The label is an episode number when videoType is 1 and a fixed label
 * otherwise, shown beside the subtitle and a playing indicator. The playing row is marked selected
 * and its label is painted with an accent-to-primary gradient span. Other rows get the plain title
 * color.
 */
package com.cyvenor.newbee.ui.view.player.adapter

import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.model.video.VideoBean
import com.cyvenor.newbee.ui.view.LinearGradientForegroundSpan
import com.cyvenor.newbee.utils.ColorUtils

/**
 * 剧集列表adapter
 */
class FeedEpisodesAdapter : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.newbee_item_feed_episodes) {


    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.setText(
            R.id.tv_episodes,
            if (item.videoType == 1) "第${item.serialno}集" else "高能片段"
        )
            .setText(R.id.tv_des, item.subTitle).setVisible(R.id.iv_playing, item.playing)
        holder.itemView.isSelected = item.playing
        selectItem(item.playing, holder.getView<TextView>(R.id.tv_episodes))
    }


    /**
     * Holders are reused, so the non-playing path has to clear any shader and gradient left from
     * an earlier bind.
     */
    fun selectItem(playing: Boolean, textView: TextView) {
        if (!playing) {
            textView.paint.shader = null
            textView.setTextColor(ContextCompat.getColor(context, R.color.newbee_feed_title_color))
            // Replacing the text with its plain string drops any gradient span.
            textView.text = textView.text.toString()
        } else {
            val spanValue = SpannableString(textView.text)
            val span = LinearGradientForegroundSpan(
                ContextCompat.getColor(context, ColorUtils.getAccentColor()),
                ContextCompat.getColor(context, ColorUtils.getPrimaryColor()),
                textView.paint.textSize * spanValue.length
            )
            spanValue.setSpan(span, 0, spanValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spanValue
        }
    }

}
