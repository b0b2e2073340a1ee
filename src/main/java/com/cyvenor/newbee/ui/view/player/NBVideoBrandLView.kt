/*
 * Shows an album title, a serial number and a subtitle from a data-bound layout and hands those
 * views to NBVideoBrandView through the accessor overrides. initView inflates the layout into this
 * view and forwards title taps to mTitleClickListener.
 */
package com.cyvenor.newbee.ui.view.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil

import com.cyvenor.newbee.R
import com.cyvenor.newbee.databinding.NewbeeViewPlayerBrandLandscapeBinding
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.model.video.VideoBean
import com.cyvenor.newbee.ui.view.NewBeeBoldTextView

class NBVideoBrandLView @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = -1
) : NBVideoBrandView(ctx, set, defStyleAttr) {

    // No initializer: initView runs from the super constructor, before initializers here would.
    private lateinit var binding: NewbeeViewPlayerBrandLandscapeBinding

    /**
     * Inflating with attachToRoot true puts the layout inside this view; the title click passes
     * the title view itself to the listener.
     */
    override fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.newbee_view_player_brand_landscape, this, true)
        titleView()?.setOnClickListener { mTitleClickListener?.onClick(titleView()) }
    }

    /**
     * A null album leaves the current title unchanged.
     */
    override fun setMasterAlbumInfo(bean: AlbumBean?) {
        if (bean == null) {
            return
        }
        titleView()!!.text = bean.albumTitle
    }

    override fun setVideoInfo(bean: VideoBean?) {
        if (bean == null) {
            return
        }
        binding?.serialNo?.let {
            val serialStr = context.getString(R.string.newbee_serial_no_prefix)
            // The prefix string is used as a format pattern with the serial number as its one
            // argument.
            it.text = String.format(serialStr, bean.serialno.toString())
        }
        // A null bean returns before this, so the serial number and subtitle are set together or
        // not at all.
        subTitleView()!!.text = bean.subTitle
    }

    override fun serialNoView(): AppCompatTextView? {
        return binding?.serialNo
    }

    override fun titleView(): NewBeeBoldTextView? {
        return binding?.title
    }

    override fun subTitleView(): TextView? {
        return binding?.tvSubTitle
    }
}
