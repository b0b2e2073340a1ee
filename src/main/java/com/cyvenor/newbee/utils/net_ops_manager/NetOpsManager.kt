/*
 * Follows the network type for one Activity and decides whether auto-play is allowed. Building an
 * instance registers an observer whose listener stores each new type, may show a mobile-network
 * tip and forwards the type to changeBlock. The "tip shown" flag lives in NBGlobalSetting, so it
 * is shared by every instance: once any instance shows the tip, none show it again, and
 * enableAutoPlay returns true from then on.
 */
package com.cyvenor.newbee.utils.net_ops_manager

import android.app.Activity
import android.content.Context
import com.cyvenor.newbee.R
import com.cyvenor.newbee.common.NBGlobalSetting
import com.cyvenor.newbee.common.NBSetting
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.ui.view.xtoast.NBToast
import com.cyvenor.newbee.utils.NetWorkObserver

/**
 * ctx must be an Activity, because both tip methods cast it before building the toast.
 */
class NetOpsManager(
    val ctx: Context,
    private val changeBlock: ((Int) -> Unit)?
) {
    var networkType = 1
    // 网络变化通知监听器
    val networkObserver by lazy(LazyThreadSafetyMode.NONE) {
        NetWorkObserver(
            ctx
        )
    }

    init {
        networkObserver.registerObserver()
        networkObserver.setOnNetworkChangeListener { networkType ->
            this.networkType = networkType
            showMobileNetTips()
            changeBlock?.invoke(networkType)
        }
        // Seeds networkType from the current state, without waiting for the first reported change.
        networkType = NetWorkObserver.getCurrentNetworkType()
    }

    /**
     * Any type other than 1 counts as mobile here.
     */
    fun showMobileNetTips() {
        // 开启了移动网络自动播放且尚未提示过时，只提示一次
        if (1 != networkType &&
            NBSetting.isAutoPlayInMobileNet() &&
            !NBGlobalSetting.sAllowSkipMobileNetwork
        ) {
            NBGlobalSetting.sAllowSkipMobileNetwork = true
            NBToast.makeToast(
                ctx as Activity,
                ctx.getString(R.string.newbee_mobile_network_tips_prefix),
                ctx.getString(R.string.newbee_mobile_network_tips_action),
                false
            ) {
                SupPageRouter.navigationToSetting(ctx)
            }.show()
        }
    }

    /**
     * Ignores both the network type and the auto-play setting, so only the shared flag can stop
     * it.
     */
    fun forceMobileNetTips() {
        if (NBGlobalSetting.sAllowSkipMobileNetwork) {
            return
        }
        NBGlobalSetting.sAllowSkipMobileNetwork = true
        NBToast.makeToast(
            ctx as Activity,
            ctx.getString(R.string.newbee_mobile_network_tips_prefix),
            ctx.getString(R.string.newbee_mobile_network_tips_action),
            false
        ) {
            SupPageRouter.navigationToSetting(ctx)
        }.show()
    }

    /**
     * True on type 1, once the tip has been shown, or when mobile auto-play is turned on.
     */
    fun enableAutoPlay(): Boolean {
        return 1 == networkType ||
                NBGlobalSetting.sAllowSkipMobileNetwork ||
                NBSetting.isAutoPlayInMobileNet()

    }

    companion object {
    }
}
