/*
 * Shows an album card's cover, title, tags and two description texts, and switches between the
 * long description (with its end quote and "look all" label) and a shorter toggle text as the base
 * carousel calls its fade hooks. The card overload of renderInfo runs the base rendering first and
 * then the album overload. The album overload stores toggleContent. That stored value later
 * decides, in both fade hooks, which view pair is animated. A null or empty toggleContent means
 * only the long text is ever shown.
 */
package com.cyvenor.newbee.ui.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.model.video.NBVideoTagBean
import com.cyvenor.newbee.ui.view.player.i.OnMarkChangeListener
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.utils.TagRender
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.newbee_view_feed_video_detail.view.*

class FeedVideoDetailView @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null, i: Int = -1) :
    FeedCardCarouselView(ctx, set, i) {
    // Converts 4dp to pixels once, on first use. NONE skips locking, so the first read must not
    // race across threads.
    private val coverRadius by lazy(LazyThreadSafetyMode.NONE) { ScreenUtil.dp2px(context, 4f) }
    // Set by renderInfo and read by both fade hooks; null and empty are treated the same.
    private var toggleContent: String? = null
    private var markChangeListener: OnMarkChangeListener? = null

    init {
        // Inflates into this view itself, so synthetic references such as fl_tab only resolve
        // after this call.
        LayoutInflater.from(context).inflate(R.layout.newbee_view_feed_video_detail, this)
        fl_tab.setMaxLines(1)
    }

    // Base rendering runs first, then the album fields, and only then are the title, cover and
    // tags forced with forceSetAlpha(true, ...).
    override fun renderInfo(card: FeedCardBean, function: ((NBVideoTagBean) -> Unit)?) {
        super.renderInfo(card, function)
        renderInfo(card.album, card.toggleContent, function)
        forceSetAlpha(true, tv_name, iv_cover_small, fl_tab)
    }

    fun getRoot(): View = this

    // bean may be null; the safe calls then pass a null image url, title and brief on.
    fun renderInfo(bean: AlbumBean?, toggleContent: String?, function: ((NBVideoTagBean) -> Unit)?) {
        this.toggleContent = toggleContent
        NBImageLoadService.load(
            context,
            ImageConfigImpl.builder().imageView(iv_cover_small).url(bean?.verticalImg).corner(coverRadius).build()
        )
        tv_name.text = bean?.albumTitle
        TagRender.renderTag(context, fl_tab, bean, function)

        renderDesc(bean?.albumBrief, tv_desc)
        renderDesc(toggleContent, tv_short_desc)
        tv_desc_real.text = bean?.albumBrief
        // For toggleContent "abc", the short text and its quote are forced on, the long pair is
        // forced off and the label becomes GONE; for null, the long pair is on, the short pair is
        // off and the label is left as it was.
        if (!toggleContent.isNullOrEmpty()) {
            forceSetAlpha(false, tv_desc, iv_quoting_end)
            tv_look_all.visibility = GONE
            forceSetAlpha(true, tv_short_desc, iv_quoting_end_short)
        } else {
            forceSetAlpha(true, tv_desc, iv_quoting_end)
            forceSetAlpha(false, tv_short_desc, iv_quoting_end_short)
        }
    }

    fun setMarkStatusChangeListener(listener: OnMarkChangeListener) {
        markChangeListener = listener
    }

    // Acts only while showContent is true and clears it, so a second call does nothing; it
    // restores the long text, its quote and the label, and turns off the short pair.
    override fun recoverImmediate() {
        if (showContent) {
            showContent = false
            forceSetAlpha(true, tv_desc)
            forceSetAlpha(true, iv_quoting_end)
            forceSetAlpha(true, tv_look_all)
            forceSetAlpha(false, iv_quoting_end_short)
            forceSetAlpha(false, tv_short_desc)
        }
    }

    // Without toggle text it only fades the label in, skipping the fade if it is already VISIBLE;
    // otherwise it swaps from the short pair to the long pair and the label.
    override fun carouselFadeOut() {
        if (toggleContent.isNullOrEmpty()) {
            if (tv_look_all.visibility != VISIBLE) {
                fadeInTogether(tv_look_all)
            }
        } else {
            fadeOutTogether(tv_short_desc, iv_quoting_end_short)
            fadeInTogether(tv_desc, iv_quoting_end, tv_look_all)
        }
    }

    // Swaps from the long pair to the short pair when toggle text exists, and also fades the label
    // out.
    override fun carouseFadeIn() {
        if (toggleContent.isNullOrEmpty()) {
            if (tv_look_all.visibility != VISIBLE) {
                fadeInTogether(tv_look_all)
            }
        } else {
            fadeOutTogether(tv_desc, iv_quoting_end)
            fadeInTogether(tv_short_desc, iv_quoting_end_short)
            tv_look_all.let {
                // The label starts opaque and VISIBLE, even if it was GONE, so the 500 ms fade
                // always starts from full alpha.
                it.alpha = 1f
                it.visibility = VISIBLE
                // fade the label out, then hide it once the animation ends
                it.animate().alpha(0f).setDuration(500L).setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStop(animator: Animator?) {
                        it.visibility = View.GONE
                    }
                }).start()
            }
        }
    }
}
