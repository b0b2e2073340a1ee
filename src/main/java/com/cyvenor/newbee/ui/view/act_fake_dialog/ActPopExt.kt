/*
 * Places activity pops over one fragment. splitData sorts popup beans into three lists by showPage
 * and marks each bean's show flag from its frequency and the id stored for its type. showActPopup
 * builds a center or side pop for each marked bean and stores that bean's id, which splitData
 * compares against next time. togglePopup shows or hides the last pops kept. Once non-null data
 * has arrived, showActPopup does nothing on later calls.
 */
package com.cyvenor.newbee.ui.view.act_fake_dialog

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.cyvenor.newbee.bcal.kv.NBKV
import com.cyvenor.newbee.model.PopupsBean

class ActPopExt {

    /**
     * Set only when non-null data arrives; after that, every showActPopup call returns at once.
     */
    private var showed = false
    private var data: List<PopupsBean>? = null
    private var centerPop: IActFloatingPop? = null
    private var sidePop: IActFloatingPop? = null

    /** 显隐业务浮层 */
    fun togglePopup(show: Boolean) {
        // Only the last center pop and the last side pop are held here; earlier pops added in the
        // same call are not affected.
        centerPop?.visibility = if (show) View.VISIBLE else View.GONE
        sidePop?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** 显示浮层 */
    fun showActPopup(ctx: Context?, fragment: Fragment?, pulledData: List<PopupsBean>?) {
        if (ctx == null || fragment == null || showed) {
            return
        }

        // data is assigned only together with showed, so a null list that gets this far finds data
        // still null and shows nothing.
        if (pulledData != null) {
            // 多次显示传空处理 (不刷新业务数据缓存)
            data = pulledData
            showed = true
        }

        // Only beans that splitData marked to show are shown. Each bean of a given type adds a new
        // pop. The field keeps only the last pop, and the stored id is the last one written.
        data?.filter { it.show }?.forEach { bean ->
            when (bean.showType) {
                // 中央弹窗
                0 -> {
                    centerPop = ActCenterPop(ctx).render(bean).attach(fragment)
                    // A null bean id is stored as 0.
                    NBKV.putInt("act_center_popups_id", bean.id ?: 0)
                }
                // 边侧弹窗
                1 -> {
                    sidePop = ActSidePop(ctx).render(bean).attach(fragment)
                    NBKV.putInt("act_side_popups_id", bean.id ?: 0)
                }
            }
        }
    }

    companion object {
        /**
         * 按showPage拆成三个列表，并根据展示频次和已展示过的id标记是否展示
         */
        fun splitData(datas: List<PopupsBean?>?): List<List<PopupsBean>>? {
            // Null or empty input returns null rather than three empty lists.
            if (datas.isNullOrEmpty()) {
                return null
            }
            val pairs = listOf<MutableList<PopupsBean>>(ArrayList(), ArrayList(), ArrayList())
            datas.forEach {
                if (it != null) {
                    // 过滤超出展示次数的
                    val id = when (it.showType) {
                        // The id last stored for this type when its pop was shown, or -1 if
                        // nothing was stored.
                        0 -> NBKV.getInt("act_center_popups_id", -1)
                        1 -> NBKV.getInt("act_side_popups_id", -1)
                        else -> -1
                    }

                    // Frequency 0 always shows the bean. Otherwise it shows only if its id is
                    // above the stored one: with 5 stored, id 6 shows and id 5 does not. A null id
                    // counts as -1.
                    it.show = when (it.showFrequency) {
                        0 -> true
                        else -> (it.id ?: -1) > id
                    }

                    // Beans with any other showPage are dropped, though their show flag has
                    // already been set.
                    when (it.showPage) {
                        1 -> pairs[0].add(it)
                        2 -> pairs[1].add(it)
                        3 -> pairs[2].add(it)
                    }
                }
            }
            return pairs
        }
    }
}
