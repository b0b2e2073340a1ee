/*
 * Shows search suggestions, each with its image and its word, and colours every occurrence of the
 * current keyword inside that word with a gradient. Callers set keyword. convert then passes each
 * entity to matcherSearchText, whose SpannableString becomes the row's text.
 */
package com.cyvenor.newbee.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.search.NBSuggestEntity
import com.cyvenor.newbee.ui.view.LinearGradientForegroundSpan
import com.cyvenor.newbee.utils.ColorUtils
import java.util.regex.Pattern

/**
 * @description 搜索联想
 */
class NBSearchSuggestAdapter :
    BaseQuickAdapter<NBSuggestEntity, BaseViewHolder>(R.layout.newbee_item_search_suggest) {

    /**
     * Read only while a row is bound, so rows already on screen keep the old highlight until they
     * are rebound.
     */
    var keyword = ""

    override fun convert(
        holder: BaseViewHolder,
        item: NBSuggestEntity
    ) {
        NBImageLoadService.load(
            context, ImageConfigImpl.builder()
                .imageView(holder.getView(R.id.image))
                .url(item.crossImg)
                .build()
        )
        // The view is fetched first because its paint's text size sets the gradient width.
        val tvSuggest = holder.getView<TextView>(R.id.tv_suggest)
        holder.setText(R.id.tv_suggest, matcherSearchText(item, tvSuggest))
    }

    private fun matcherSearchText(entity: NBSuggestEntity, textView: TextView) =
        SpannableString(entity.word).also {
            // Pattern.quote makes the keyword match literally, so characters such as '.' or '*'
            // typed by the user are not treated as regex syntax.
            Pattern.compile(Pattern.quote(keyword)).matcher(it).also { matcher ->
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    // The gradient length is the text size times the keyword length. For example,
                    // 40px text and a 3-character keyword give 120px. The spans are exclusive, so
                    // text inserted at their edges is not coloured.
                    it.setSpan(
                        LinearGradientForegroundSpan(
                            ContextCompat.getColor(context, ColorUtils.getAccentColor()),
                            ContextCompat.getColor(context, ColorUtils.getPrimaryColor()),
                            textView.paint.textSize * keyword.length
                        ), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
}
