/*
 * Abstract base for feed card info views. It puts a quote icon before a brief description and cuts
 * it to at most two lines ending in "...". It also runs a two-state carousel: each carouselTick
 * calls the subclass hook carouselFadeOut or carouseFadeIn, chosen by showContent, then flips that
 * flag. needCarouse gates ticks, and detaching from the window resets the flag. Subclasses bind
 * data in renderInfo, call renderDesc and may use the fade helpers on their own child views.
 */
package com.cyvenor.newbee.ui.view

import android.animation.Animator
import android.content.Context
import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.model.video.NBVideoTagBean
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener
import com.cyvenor.newbee.ui.view.span.CenterAlignImageSpan
import skin.support.widget.SkinCompatFrameLayout

abstract class FeedCardCarouselView @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = -1) :
        SkinCompatFrameLayout(ctx, set, defStyleAttr) {

    companion object

    /**
     * A null or empty brief returns at once, so descView keeps its old text. Otherwise the work is
     * posted so that calculateText reads textView.width later on the UI thread.
     */
    fun renderDesc(brief: String?, descView: TextView) {
        if (brief.isNullOrEmpty()) return
        descView.post {
            calculateText(brief, descView)
        }
    }


    /** 在文本前加引号图标，最多显示两行，放不下时以...结尾 */
    fun calculateText(text: String?, textView: TextView) {
        // 添加双引号
        val cs = CenterAlignImageSpan(context, R.drawable.newbee_feed_content_quoting_start)
        // The single space carries the icon span, and three spaces follow it, so the text starts
        // at index 4.
        val ss = SpannableStringBuilder(" ").apply {
            setSpan(cs, 0, 1, 1)
            append("   $text")
        }

        // 二次测量
        val dynamicLayout = DynamicLayout(ss, textView.paint, textView.width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        val lineCount = if (dynamicLayout.lineCount == 1) 1 else 2
        // 最后一行
        val end = dynamicLayout.getLineEnd(lineCount - 1)
        val start = dynamicLayout.getLineStart(lineCount - 1)

        /** 此行的第一个截止位  */
        var firstEnd = end - 3
        // The search starts three characters before the last line's end, or at the end itself if
        // the line is that short.
        if (firstEnd <= start) {
            firstEnd = end
        }
        // 最后一行的文字
        var sequence = ss.subSequence(start, firstEnd)
        // 剩下的空位
        var spaceLen = (dynamicLayout.width - textView.paint.measureText(sequence, 0, sequence.length)) - 0.5
        // print。。。 的宽度
        val dotsLen = textView.paint.measureText("...") * if (lineCount == 2) 8 else 3
        //向前推进
        var pre = 0
        // Characters after firstEnd are added until their width plus the reserve exceeds the free
        // space, then one is dropped. If the text runs out first (length 20, firstEnd 17), pre
        // stops at 4 and falls to 3, so RealEnd is 20 and no "..." is added.
        if (spaceLen > dotsLen) {
            var diffLen = 0.0
            while (spaceLen > dotsLen + diffLen) {
                pre++
                if (firstEnd + pre > ss.length) {
                    break
                }
                sequence = ss.subSequence(firstEnd, firstEnd + pre)
                diffLen = textView.paint.measureText(sequence, 0, sequence.length) + 0.5
            }
            pre -= 1
        } else {
            // Characters before firstEnd are dropped until the freed width plus spaceLen reaches
            // the reserve, stopping at the line start.
            var diffLen = 0.0
            while (spaceLen + diffLen < dotsLen) {
                pre -= 1
                if (firstEnd + pre <= start) {
                    break
                }
                sequence = ss.subSequence(firstEnd + pre, firstEnd)
                diffLen = textView.paint.measureText(sequence, 0, sequence.length) + 0.5
            }
        }

        /** 真实的end位  */
        val RealEnd = firstEnd + pre

        sequence = ss.subSequence(0, RealEnd)
        val finalSequence = removeEndLineBreak(sequence)
        // finalSequence最后一个字符是\n，直接setText的话，下一行的...会单独处于一行的开头
        if (ss.length > RealEnd) {
            textView.text = SpannableStringBuilder(finalSequence).append("...")
        } else {
            textView.text = SpannableStringBuilder(finalSequence)
        }
    }

    /**
     * Every trailing newline is stripped, so "ab\n\n" becomes "ab".
     */
    fun removeEndLineBreak(sequence: CharSequence): CharSequence {
        var result = sequence

        while (result.toString().endsWith("\n")) {
            result = result.subSequence(0, result.length - 1) // Remove the last character
        }

        return result
    }

    /**
     * When this is false, carouselTick does nothing.
     */
    var needCarouse: Boolean = true

    var showContent = false

    open fun renderInfo(card: FeedCardBean, listener: ((NBVideoTagBean) -> Unit)?) {

    }

    /**
     * Each view is reset to full alpha and VISIBLE so the 500 ms fade starts from shown. It ends
     * INVISIBLE, which keeps its layout space.
     */
    fun fadeOutTogether(vararg views: View) {
        views.forEach { v ->
            v.alpha = 1f
            v.visibility = View.VISIBLE
            v.animate().alpha(0f).setDuration(500).setListener(object : SimpleAnimatorListener() {
                override fun onAnimationStop(animation: Animator) {
                    v.visibility = View.INVISIBLE
                }
            }).start()
        }
    }

    fun fadeInTogether(vararg views: View) {
        views.forEach { v ->
            v.alpha = 0f
            v.visibility = View.VISIBLE
            v.animate().alpha(1f).setDuration(500).setListener(object : SimpleAnimatorListener() {
                override fun onAnimationStop(animation: Animator) {
                    v.visibility = View.VISIBLE
                }
            }).start()
        }
    }

    /**
     * @param show true 立即为1, false 立即为0
     */
    fun forceSetAlpha(show: Boolean, vararg views: View) {
        // The end state is applied without animation; hidden views are INVISIBLE, not GONE.
        when (show) {
            true -> {
                views.forEach {
                    it.alpha = 1f
                    it.visibility = View.VISIBLE
                }
            }
            else -> {
                views.forEachIndexed { index, view ->
                    view.alpha = 0f
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }


    open fun carouselTick() {
        if (!needCarouse) {
            return
        }
        when (showContent) {
            true -> carouseFadeIn()
            false -> carouselFadeOut()
        }
        showContent = !showContent
    }

    open fun carouselFadeOut() {}

    open fun carouseFadeIn() {
    }


    open fun recoverImmediate() {
    }

    /**
     * The first tick after re-attaching fades out again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        showContent = false
    }
}
