/*
 * Sets the pull-down header prompt texts in Chinese or English depending on the system language,
 * and registers a default initializer for SmartRefreshLayout that turns off overscroll bounce.
 */
package com.cyvenor.newbee.utils.refresh

import com.cyvenor.newbee.utils.AppUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Description :下拉刷新文案定义 这里定义一次，可以修改各种状态的文案提示，在全局生效
 */
object RefreshUtils {

    fun config() {
        SupClassicsHeader.REFRESH_HEADER_PULLING = if (AppUtil.isCNSystem()) "下拉刷新列表" else "Dropdown refresh list"
        SupClassicsHeader.REFRESH_HEADER_RELEASE = if (AppUtil.isCNSystem()) "松开加载数据" else "Release loading data"
        /**
         * 关闭弹性效果
         */
        SmartRefreshLayout.setDefaultRefreshInitializer { _, refreshLayout ->
            refreshLayout.apply {
                // The default initializer applies this to refresh layouts as they are created, so
                // the setting reaches every layout without per-screen code.
                setEnableOverScrollBounce(false)
            }
        }
    }

}
