/*
 * Declares a contract for an implementer to receive second-floor info, toggle and query the
 * second-floor state, and show or toggle activity popups.
 */
package com.cyvenor.newbee.ui.fragment.i

import com.cyvenor.newbee.model.PopupsBean
import com.cyvenor.newbee.model.SecondFloorBean

interface HomeBusiness {
    //activity回调  显示二楼
    fun secondFloorInfo(info: SecondFloorBean?)

    //是否显示二楼，显示时证明已处于二楼，不处理二楼展示
    fun toggleSecondFloor(show: Boolean): Boolean
    fun isSecondFloor(): Boolean


    //活动弹层
    fun showActPopup(activity: List<PopupsBean>)

    fun toggleActPopup(show: Boolean)

}
