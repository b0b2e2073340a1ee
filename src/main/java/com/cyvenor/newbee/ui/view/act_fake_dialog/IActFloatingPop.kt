/*
 * Base for activity pops. init inflates the subclass layout, and render stores the bean and posts
 * an auto-close. detach removes the view from its parent, and skip opens the bean's jumpUrl in a
 * web page. Subclasses must call super.render so that skip has a bean and the timer is set.
 */
package com.cyvenor.newbee.ui.view.act_fake_dialog

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.model.PopupsBean

import skin.support.widget.SkinCompatFrameLayout

/**
 * 活动浮层的处理逻辑，公共基类处理，差异化UI在子类中处理
 */
abstract class IActFloatingPop @JvmOverloads constructor(
    ctx: Context, set: AttributeSet? = null, defStyleAttr: Int = -1
) : SkinCompatFrameLayout(ctx, set, defStyleAttr) {

    private var bean: PopupsBean? = null

    init {
        // getImpLayoutId is called during base construction, before subclass fields are set, so it
        // must not depend on them.
        LayoutInflater.from(context).inflate(getImpLayoutId(), this)
    }

    /** 获取实现类布局文件 */
    abstract fun getImpLayoutId(): Int

    /** 渲染浮层数据 */
    open fun render(bean: PopupsBean): IActFloatingPop {
        this.bean = bean
        // 自动关闭：showSecond为0时不关闭，未配置时默认5秒
        if (bean.showSecond != 0) postDelayed({ detach() }, if (bean.showSecond != null) bean.showSecond!! * 1000L else 5000L)
        return this
    }

    /** 关闭浮层 */
    fun detach() {
        // If the timer fires after a close click, parent is already null and nothing is removed.
        try {
            // View 不存在父容器 null
            (parent as ViewGroup?)?.removeView(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun skip() {
        // Before render the bean is null, so a click does nothing.
        bean?.run {
            val context = context
            val bundle = Bundle()
            bundle.putString("url", jumpUrl)
            SupPageRouter.navigationToWeb(context, bundle)
        }
    }

    /** 显示浮层 */
    abstract fun attach(fragment: Fragment): IActFloatingPop

    companion object
}
