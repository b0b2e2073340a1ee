/*
 * Side activity pop pinned to the bottom right of the fragment's root view. Its close image
 * detaches it, and its main image calls skip. render loads originImg into that image after the
 * base render stores the bean and posts the auto-close. It matches ActCenterPop apart from the
 * layout and the wrap-content placement in attach.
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
import com.cyvenor.newbee.utils.ScreenUtil

/**
 * 边侧悬浮栏
 */
class ActSidePop @JvmOverloads constructor(
    ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = -1
) : IActFloatingPop(ctx, set, defStyleAttr) {

    /**
     * The base init has already inflated the layout, so these ids resolve here.
     */
    init {
        findViewById<ImageView>(R.id.iv_side_close).setOnClickListener(View.OnClickListener {
            detach()
        }.throttle())
        findViewById<ImageView>(R.id.iv_act_side).setOnClickListener(View.OnClickListener {
            skip()
        }.throttle())
    }

    override fun getImpLayoutId(): Int = R.layout.newbee_pop_act_side

    /**
     * super.render stores the bean and posts the timer first; a null originImg gives an empty url.
     */
    override fun render(bean: PopupsBean): IActFloatingPop {
        super.render(bean)
        NBImageLoadService.load(
            context, ImageConfigImpl.builder().imageView(findViewById<ImageView>(R.id.iv_act_side))
                .url(bean.originImg ?: "").build()
        )
        return this
    }

    /**
     * The constraints only take effect when the fragment's root is a ConstraintLayout; requireView
     * throws when the fragment has no view.
     */
    override fun attach(fragment: Fragment): IActFloatingPop {
        (fragment.requireView() as ViewGroup).addView(this, ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // 140 dp, converted to pixels, lifts the bar above the bottom edge.
            bottomMargin = ScreenUtil.dp2px(context, 140f)
        })
        return this
    }

}
