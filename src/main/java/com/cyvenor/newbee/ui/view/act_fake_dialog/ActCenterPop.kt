/*
 * Center activity pop that fills the fragment's root view. Its close image detaches it, and its
 * main image calls skip to open the bean's jump link. render loads originImg into the main image
 * on top of the base auto-close timer. render and attach return this, so ActPopExt can chain
 * construction, render and attach.
 */
package com.cyvenor.newbee.ui.view.act_fake_dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.common.extension.throttle
import com.cyvenor.newbee.model.PopupsBean

/**
 * 使用Pop的形式，实现悬浮按钮的显隐隔离
 */
class ActCenterPop @JvmOverloads constructor(
    ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = -1
) : IActFloatingPop(ctx, set, defStyleAttr) {

    var clickListener: View.OnClickListener? = null

    /**
     * Runs after the base class init has inflated getImpLayoutId, so both image ids can be found
     * here.
     */
    init {
        findViewById<ImageView>(R.id.iv_center_close).setOnClickListener(View.OnClickListener {
            detach()
        }.throttle())
        findViewById<ImageView>(R.id.iv_act_center).setOnClickListener(View.OnClickListener {
            skip()
        }.throttle())
    }

    override fun getImpLayoutId(): Int = R.layout.newbee_pop_act_center

    /**
     * super.render runs first so that the bean is stored for skip and the auto-close timer is
     * posted; a null originImg loads an empty url.
     */
    override fun render(bean: PopupsBean): IActFloatingPop {
        super.render(bean)
        NBImageLoadService.load(
            context, ImageConfigImpl.builder()
                .imageView(findViewById<ImageView>(R.id.iv_act_center))
                .url(bean.originImg ?: "").build()
        )
        return this
    }

    /**
     * requireView throws if the fragment has no view yet; the cast assumes the root is a
     * ViewGroup, and the ConstraintLayout params fill it in both directions.
     */
    override fun attach(fragment: Fragment): IActFloatingPop {
        (fragment.requireView() as ViewGroup).addView(
            this,
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return this
    }
}
