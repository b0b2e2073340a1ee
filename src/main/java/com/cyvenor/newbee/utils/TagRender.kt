/*
 * Fills an NBFlowLayout with clickable, styled TextViews, one for each of the first three tags of
 * an album. Each view calls back with its own tag bean.
 */
package com.cyvenor.newbee.utils

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvenor.newbee.R
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.model.video.NBVideoTagBean
import com.cyvenor.newbee.ui.view.flex.NBFlowLayout

object TagRender {
    fun renderTag(context: Context, flTab: NBFlowLayout, bean: AlbumBean?,
                  function: ((NBVideoTagBean) -> Unit)?) {

        // Existing views are removed first, so re-rendering does not pile up tags, and a null
        // album or empty list leaves the layout empty.
        flTab.removeAllViews()
        flTab.setPadding(ScreenUtil.dp2px(context, 2f), 0)
        var list: List<NBVideoTagBean>? = bean?.tagList
        if (list.isNullOrEmpty()) {
            return
        } else {
            // A list of 5 tags keeps only indices 0..2.
            list = if (list.size > 3) {
                list.subList(0, 3)
            } else list
            list.forEach {
                // Null entries are skipped after the cut to three, so they still use up one of the
                // three slots.
                if(it == null) return@forEach
                val tv = TextView(context)
                // The string template turns a null tagName into the text "null".
                tv.text = "${it.tagName}"
                tv.setTextColor(ContextCompat.getColor(context, R.color.newbee_feed_tag_text_color))
                tv.setBackgroundResource(
                    R.drawable.newbee_shape_feed_label_background
                )
                tv.setPadding(0, 0, ScreenUtil.dp2px(context, 6f), 0)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                // The lambda captures this iteration's tag, so each view reports its own bean.
                tv.setOnClickListener { _ ->
                    function?.invoke(it)
                }

                // The start drawable sits to the left of the text at its intrinsic size, and
                // CENTER_VERTICAL lines it up with the text.
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                    context,
                    R.drawable.newbee_tag_start
                ), null, null, null
                )
                tv.gravity = Gravity.CENTER_VERTICAL

                flTab.addView(tv, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ))
            }
        }
    }
}
