/*
 * Extends the carousel card with an album panel: cover, title, tags, and a brief held in two text
 * views that changeToFlexible switches between. It also has a mark checkbox with a label.
 * renderInfo(card) runs the base rendering first, then fills the album fields and applies
 * forceSetAlpha to them. The mark listeners are attached only by toggleMarkContainer(true). Each
 * click passes the new checked state to markChangeListener and then updates the label.
 */
package com.cyvenor.newbee.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.model.video.NBVideoTagBean
import com.cyvenor.newbee.ui.view.flex.NBFlowLayout
import com.cyvenor.newbee.ui.view.player.i.OnMarkChangeListener
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.utils.TagRender

open class AlbumDetailView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyle: Int = -1)
    : FeedCardCarouselView(ctx, attrs, defStyle) {

    /**
     * Inflates into this view itself, so every findViewById below searches the inflated layout.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.newbee_view_detail_card_info, this)

    }

    /**
     * Needs context to convert dp to px. NONE mode assumes all access happens on one thread.
     */
    private val coverRadius: Int by lazy(LazyThreadSafetyMode.NONE) {
        ScreenUtil.dp2px(context, 4F)
    }

    /**
     * A null bean is accepted. The cover gets a null URL and the text views get null text. The
     * same brief goes to both tv_desc, through renderDesc, and tv_desc_real, so either view can be
     * shown.
     */
    fun renderInfo(albumBean: AlbumBean?, listener: ((NBVideoTagBean) -> Unit)?) {
        // The safe cast passes null when the view is not an ImageView.
        NBImageLoadService.load(context,
            ImageConfigImpl.builder()
                .imageView(findViewById<View>(R.id.iv_cover_small) as? ImageView)
                .url(albumBean?.verticalImg)
                .corner(coverRadius)
                .build())

        findViewById<TextView>(R.id.tv_name).text = albumBean?.albumTitle
        TagRender.renderTag(context, findViewById(R.id.fl_tab), albumBean, listener)

        val desc = albumBean?.albumBrief
        val tvDesc = findViewById<TextView>(R.id.tv_desc)
        renderDesc(desc, tvDesc)
        val tvDescReal = findViewById<NewBeeFlexibleTextView>(R.id.tv_desc_real)
        tvDescReal.text = albumBean?.albumBrief
    }

    var markChangeListener: OnMarkChangeListener? = null

    fun setCheckBoxBackground(@DrawableRes resourceId: Int) {
        findViewById<CheckBox>(R.id.mark).setBackgroundResource(resourceId)
    }

    /**
     * Listeners are attached only when showing. Hiding does not remove listeners set by an earlier
     * call. A tap anywhere in the container clicks the checkbox.
     */
    fun toggleMarkContainer(showMark: Boolean) {
        findViewById<LinearLayout>(R.id.mark_container).visibility =
            if (showMark) View.VISIBLE else View.GONE
        if (showMark) {
            findViewById<CheckBox>(R.id.mark).setOnClickListener {
                // The CheckBox has already flipped its state when this runs, so the listener
                // receives the new value. setMarkStatus then sets the same state and updates the
                // label.
                markChangeListener?.onMarkChange(
                    findViewById<CheckBox>(R.id.mark).isChecked)
                setMarkStatus(
                    findViewById<CheckBox>(R.id.mark).isChecked)
            }
            findViewById<LinearLayout>(R.id.mark_container)
                .setOnClickListener {
                    findViewById<CheckBox>(R.id.mark).performClick()
                }

        }

    }

    fun setMarkStatusChangeListener(listener: OnMarkChangeListener) {
        this.markChangeListener = listener
    }

    /**
     * Alpha is set to 0 before animating, so the fade always starts from hidden even if an earlier
     * fade is still running.
     */
    fun fadeIn4Mark(duration: Long) {
        findViewById<LinearLayout>(R.id.mark_container).alpha = 0F
        findViewById<LinearLayout>(R.id.mark_container).animate()
            .alpha(1F)
            .setDuration(duration)
            .start()
    }

    fun fadeOut4Mark(duration: Long) {
        findViewById<LinearLayout>(R.id.mark_container).alpha = 1F
        findViewById<LinearLayout>(R.id.mark_container).animate()
            .alpha(0F)
            .setDuration(duration)
            .start()
    }

    /**
     * Setting isChecked does not fire the click listener, so calling this from code never notifies
     * markChangeListener.
     */
    fun setMarkStatus(marked: Boolean) {
        findViewById<CheckBox>(R.id.mark).isChecked = marked
        if (marked) {
            findViewById<NewBeeBoldTextView>(R.id.mark_text).setText(
                R.string.newbee_marked)
        } else {
            findViewById<NewBeeBoldTextView>(R.id.mark_text).setText(
                R.string.newbee_mark)
        }
    }

    /**
     * The base rendering runs first, then the album overload fills the panel, then forceSetAlpha
     * runs on the four album views.
     */
    override fun renderInfo(card: FeedCardBean, listener: ((NBVideoTagBean) -> Unit)?) {
        super.renderInfo(card, listener)
        renderInfo(card.album, listener)
        forceSetAlpha(true,
            findViewById<TextView>(R.id.tv_name),
            findViewById<ImageView>(R.id.iv_cover_small),
            findViewById<NBFlowLayout>(R.id.fl_tab),
            findViewById<TextView>(R.id.tv_desc))

    }


    /**
     * INVISIBLE rather than GONE keeps the hidden view's space, so swapping between the two does
     * not shift the layout.
     */
    fun changeToFlexible(flexible: Boolean) {
        if (flexible) {
            findViewById<TextView>(R.id.tv_desc).visibility = View.INVISIBLE
            findViewById<NewBeeFlexibleTextView>(R.id.tv_desc_real).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.iv_quoting_end).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_quoting_end_real).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            findViewById<NewBeeFlexibleTextView>(R.id.tv_desc_real).visibility =
                View.INVISIBLE
            findViewById<ImageView>(R.id.iv_quoting_end).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_quoting_end_real).visibility = View.INVISIBLE
        }

    }

    fun getRoot(): View = this
}
