/*
 * Builds and sends analytics events for page views, clicks and list-item exposures. pvReport and
 * clickReport each create one event, add the optional lob map as extra fields, and report it at
 * once. The exposure path runs in two steps: exposureEvent picks the timing and the stype value,
 * then exposureImpl reads the visible rows, marks each not-yet-exposed item, joins their albumIds
 * with '#' and sends one show event. Duplicate exposure reports are held off by the isExposed flag
 * on each item and by the per-instance isFirstExposure flag.
 */
package com.cyvenor.newbee.collectdata.utils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvenor.newbee.collectdata.NBClickEvent
import com.cyvenor.newbee.collectdata.NBPvEvent
import com.cyvenor.newbee.collectdata.NBShowEvent
import com.cyvenor.newbee.model.ReportEntity
import java.util.UUID

/**
 * 新版数据上报
 */
class ReportNewExt {
    @JvmField
    var isFirstExposure = true

    fun pvReport(page: String, lob: Map<String, String>?) {
        NBPvEvent.create().apply {
            setCntp(page)
            // A new random UUID is made on each call, so two views of the same page get different
            // paid values.
            setPaid(UUID.randomUUID().toString())
            lob?.forEach {
                this.addLob(it.key, it.value)
            }
        }.report()
    }

    /**
     * 点击上报
     */
    fun clickReport(pos: Int, lob: Map<String, Any?>?) {
        NBClickEvent.create().apply {
            this.setPos(pos)
            lob?.forEach {
                this.addLob(it.key, it.value)
            }
        }.report()
    }

    fun <T : ReportEntity> exposureImpl(type: Int,
                                        view: RecyclerView,
                                        adapter: BaseQuickAdapter<T, *>,
                                        cntp: String,
                                        mod: Int,
                                        lob: Map<String, String>?) {
        try {
            val layoutManager = view.layoutManager
            // Position lookup needs a LinearLayoutManager or a subclass such as GridLayoutManager.
            // Any other layout manager reports nothing.
            if (layoutManager !is LinearLayoutManager) return
            val firstIndex = layoutManager.findFirstVisibleItemPosition()
            val lastIndex = layoutManager.findLastVisibleItemPosition()
            // A negative index means no row is visible, so nothing is sent.
            if (firstIndex < 0 || lastIndex < 0) return
            val sb = StringBuilder()
            for (i in firstIndex..lastIndex) {
                // Visible positions past the end of adapter.data are skipped rather than indexed.
                if (i < adapter.data.size) {
                    val item = adapter.data[i]
                    // Each item is flagged before the event is sent, so a later call never lists
                    // it again while the flag stays true.
                    if (!item.isExposed) {
                        item.isExposed = true
                        sb.append(item.albumId).append("#")
                    }
                }
            }
            // When no new item was found the buffer is empty and no event is sent. Otherwise the
            // trailing '#' is dropped, so albumIds a and b give "a#b#", which becomes "a#b".
            if (TextUtils.isEmpty(sb)) return
            sb.deleteCharAt(sb.length - 1)
            NBShowEvent.create().apply {
                this.setCntp(cntp)
                this.addLob("smod", mod)
                this.addLob("plid", sb)
                this.addLob("stype", type)
                lob?.forEach {
                    this.addLob(it.key, it.value)
                }
            }.report()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun <T : ReportEntity> exposureEvent(rv: RecyclerView,
                                         adapter: BaseQuickAdapter<T, *>,
                                         cntp: String,
                                         mod: Int,
                                         lob: Map<String, String>?) {
        // 首次曝光延迟300ms上报(stype=1), 之后立即上报(stype=2)
        if (isFirstExposure) {
            // The flag flips before the delayed run. A second call within the 300 ms therefore
            // reports at once with stype 2. The delayed run reads the rows visible when it fires,
            // not those visible at call time.
            isFirstExposure = false
            Handler(Looper.getMainLooper()).postDelayed({
                exposureImpl(1, rv, adapter, cntp, mod, lob)
            }, 300)
        } else {
            exposureImpl(2, rv, adapter, cntp, mod, lob)
        }
    }
}
