/*
 * Builds a list of definition labels, marks one with a gradient and reports choices through
 * OnDefinitionListener. addItems creates one bold TextView per entry and then selects
 * defaultIndex, reporting it with fromClick false; taps report with fromClick true.
 * selectItem(index) passes each child to the two-argument overload, which applies or strips the
 * gradient span. A tap on the outer frame asks the listener to hide the panel.
 */
package com.cyvenor.newbee.ui.view.player

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyvenor.newbee.R
import com.cyvenor.newbee.ui.view.LinearGradientForegroundSpan
import com.cyvenor.newbee.utils.ColorUtils
import com.cyvenor.newbee.utils.ScreenUtil
import kotlinx.android.synthetic.main.newbee_view_definition_selector.view.*

/**
 * Desc : 清晰度面板
 */
class NBDefinitionPanel @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, set, defStyleAttr) {
    // Set by addItems; selectItem(index) does nothing while it is null or empty.
    var definitions: List<String>? = null
    var onDefinitionListener: OnDefinitionListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.newbee_view_definition_selector, this)
        fl_def.setOnClickListener { onDefinitionListener?.onPanelHide() }
    }

    // defaultIndex must be a valid position, since definitions[defaultIndex] is read below; new
    // views are appended after any children the container already holds.
    fun addItems(definitions: List<String>, defaultIndex: Int) {
        this.definitions = definitions
        definitions.forEachIndexed { index, item ->
            val itemView = TextView(context)
            itemView.text = item
            itemView.paint.isFakeBoldText = true
            itemView.textSize = 17f
            itemView.setPadding(
                0,
                ScreenUtil.dp2px(context, 18f),
                0,
                ScreenUtil.dp2px(context, 18f)
            )
            itemView.setOnClickListener {
                selectItem(index)
                // The item is marked first, so the listener sees the new selection already drawn.
                onDefinitionListener?.onDefinition(itemView, index, true, definitions[index])
            }
            ll_def_container.addView(itemView)
        }

        selectItem(defaultIndex)
        onDefinitionListener?.onDefinition(
            ll_def_container.getChildAt(defaultIndex),
            defaultIndex,
            false,
            definitions[defaultIndex]
        )
    }

    fun selectItem(index: Int) {
        if (definitions.isNullOrEmpty()) {
            return
        }

        // The range includes size, one past the last item; getChildAt returns null there and the
        // ?.let skips it, so the break only ends that final pass.
        for (i in 0..definitions!!.size) {
            ll_def_container.getChildAt(i)?.let { selectItem(index == i, it as TextView) }
            if (i == definitions!!.size) {
                break
            }
        }
    }

    fun selectItem(selected: Boolean, itemView: TextView) {
        if (!selected) {
            itemView.paint.shader = null
            itemView.setTextColor(ContextCompat.getColor(context, R.color.newbee_feed_title_color))
            // Reassigning the plain String drops the gradient span set when the item was selected.
            itemView.text = itemView.text.toString()
        } else {
            val spannableString = SpannableString(itemView.text)
            // The third argument is text size times character count; for example, a 40px paint and
            // the five-character "1080P" give 200f.
            spannableString.setSpan(
                LinearGradientForegroundSpan(
                    ContextCompat.getColor(context, ColorUtils.getAccentColor()),
                    ContextCompat.getColor(context, ColorUtils.getPrimaryColor()),
                    itemView.paint.textSize * spannableString.length
                ),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.text = spannableString
        }
    }

    interface OnDefinitionListener {
        fun onDefinition(itemView: View, position: Int, fromClick: Boolean, definition: String)
        fun onPanelHide()
    }
}
