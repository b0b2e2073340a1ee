/*
 * Builds and sends analytics events for tag lists, actor pages, history, the discovery feed and
 * the player. Each method creates an old-style event, sets its content type or position and lob
 * fields, and calls report. Several methods also send a matching v2 event. List exposure runs
 * through exposureEvent or exposureFeedEvent. Both share isFirstExposure, so only the first pass
 * is delayed 300 ms on the main looper, and both then scan the visible range of the
 * LinearLayoutManager. Items carry an isExposed flag that these scans set and check, so an item
 * already flagged is skipped. setReportParams instead fills a Bundle with stream details and hands
 * it to the player.
 */
package com.cyvenor.newbee.collectdata.utils

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvenor.newbee.bcal.player.NBPlayer
import com.cyvenor.newbee.collectdata.NBClickEvent
import com.cyvenor.newbee.collectdata.NBPvEvent
import com.cyvenor.newbee.collectdata.NBShowEvent
import com.cyvenor.newbee.collectdata.v2.NBClickEventNew
import com.cyvenor.newbee.collectdata.v2.NBPvEventNew
import com.cyvenor.newbee.collectdata.v2.NBShowEventNew
import com.cyvenor.newbee.model.ReportEntity
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.model.video.FeedV2Bean
import com.cyvenor.newbee.model.video.NBVideoInfo
import com.cyvenor.newbee.model.video.NBVideoTagBean
import com.cyvenor.newbee.model.video.VideoBean
import com.cyvenor.newbee.ui.adapter.NBFeedV2Adapter
import com.cyvenor.newbee.utils.NumberUtil

import java.util.UUID

/**
 * 列表型埋点上报共用类
 * * vid 列表以 "#" 分隔拼接上报，例如：3671632#3463#3645662
 */
class ReportExt {

    /**
     * 首次曝光延时上报（stype 为 1），之后立即上报（stype 为 2）
     */
    var isFirstExposure: Boolean = true

    /**
     * A fresh random UUID is sent as paid on every call, so two views of the same tagId carry
     * different ids.
     */
    fun filmFormPv(tagId: String, screen: Int = 1) {
        val pvEvent = NBPvEvent.create()
        pvEvent.setCntp("dm_tagList")
        pvEvent.setPaid(UUID.randomUUID().toString())
        pvEvent.addLob("tagid", tagId)
        pvEvent.addLob("screen", screen)
        pvEvent.report()
    }

    /**
     * Unlike filmFormPv, no paid is set here, so only cntp, starid and screen are sent.
     */
    fun actorIntroPv(starid: String, screen: Int = 1) {
        val event = NBPvEvent.create()
        event.setCntp("dm_actorIntro")
        event.addLob("starid", starid)
        event.addLob("screen", screen)
        event.report()
    }

    fun historyItemClick(albumId: String) {
        val nbClickEvent = NBClickEvent.create()
        nbClickEvent.setLabel("img")
        nbClickEvent.setPos(53)
        nbClickEvent.addLob("plid", albumId)
        nbClickEvent.report()
    }

    /**
     * filmWorksItemClick and albumItemClick both report position 74 and differ only in whether
     * tagId or starid goes with the plid.
     */
    fun filmWorksItemClick(albumId: String, tagId: String, screen: Int = 1) {
        val event = NBClickEvent.create()
        event.setPos(74)
        event.addLob("plid", albumId)
        event.addLob("tagId", tagId)
        event.addLob("screen", screen)
        event.report()
    }

    fun albumItemClick(starId: String, albumId: String, screen: Int = 1) {
        val nbClickEvent = NBClickEvent.create()
        nbClickEvent.setPos(74)
        nbClickEvent.addLob("starid", starId)
        nbClickEvent.addLob("plid", albumId)
        nbClickEvent.addLob("screen", screen)
        nbClickEvent.report()
    }

    /**
     * 列表type类型视频请求参数拼接上报
     */
    fun <T : ReportEntity> exposureImpl(
        stype: Int,
        view: RecyclerView,
        adapter: BaseQuickAdapter<T, *>,
        cntp: String,
        smod: Int,
        screen: Int,
    ) {
        // Everything runs inside try, so a layout or adapter failure only prints a stack trace and
        // drops this exposure pass.
        try {
            var itemStart = 0
            var itemEnd = 0
            val itemManager = view.layoutManager
            // Only a LinearLayoutManager or a subclass of it can supply visible positions here;
            // any other manager ends the pass without sending.
            val layoutManager: LinearLayoutManager? =
                if (itemManager is LinearLayoutManager) itemManager else null

            if (layoutManager == null) return
            itemStart = layoutManager.findFirstVisibleItemPosition()
            itemEnd = layoutManager.findLastVisibleItemPosition()

            // Both find methods return RecyclerView.NO_POSITION (-1) when nothing is laid out, so
            // a negative bound means there is nothing to report.
            if (itemStart < 0 || itemEnd < 0) return

            val vid = StringBuilder()
            for (i in itemStart .. itemEnd) {
                // Visible positions past the end of adapter.data are skipped rather than indexed,
                // so they never throw and are never flagged.
                if (i >= adapter.data.size) continue
                val item = adapter.data[i]
                // An item is flagged before its id is added, and flagged items are left out, so
                // scrolling back over them adds nothing. Example: with visible 2..4, album ids a,
                // b and c, and item 3 already flagged, the builder holds a#c#.
                if (item.isExposed) continue
                item.isExposed = true
                vid.append(item.albumId)
                vid.append("#")
            }

            // No unflagged item was visible, so no empty show event is sent.
            if (TextUtils.isEmpty(vid)) return
            // Drops the final separator, turning a#c# into a#c.
            vid.deleteCharAt(vid.length - 1)
            val event = NBShowEvent.create()
            event.setCntp(cntp)
            event.addLob("smod", smod)
            event.addLob("plid", vid)
            event.addLob("stype", stype)
            event.addLob("screen", screen)
            event.report()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 延时推荐列表数据曝光上报
     */
    fun <T : ReportEntity> exposureEvent(
        rv: RecyclerView,
        adapter: BaseQuickAdapter<T, *>,
        cntp: String,
        smod: Int,
        screen: Int = 1
    ) {
        // The flag flips before the post, so a second call inside the 300 ms window already takes
        // the immediate stype 2 path. The delayed run reads the visible range as it is when it
        // fires, not as it was when posted.
        if (isFirstExposure) {
            isFirstExposure = false
            Handler(Looper.getMainLooper()).postDelayed({
                exposureImpl(1, rv, adapter, cntp, smod, screen)
            }, 300)
        } else {
            exposureImpl(2, rv, adapter, cntp, smod, screen)
        }
    }

    /**
     * Feed列表数据曝光上报
     */
    fun exposureFeedEvent(view: RecyclerView?, adapter: NBFeedV2Adapter) {
        // A null view returns before the flag is touched, so the delayed first report stays
        // available for the next call that has a real view.
        if (view == null) return
        // This is the same flag exposureEvent uses, so whichever of the two runs first on an
        // instance takes the delayed path and the other goes straight to stype 2.
        if (isFirstExposure) {
            isFirstExposure = false
            Handler(Looper.getMainLooper()).postDelayed({
                exposureFeedImpl(1, view, adapter)
            }, 300)
        } else {
            exposureFeedImpl(2, view, adapter)
        }
    }

    /**
     * 发送 pv 上报事件
     * @param s: 非空时作为 sob 上报
     */
    fun sendPvEventFromScroll(s: String?) {
        // The discovery page view is reported twice: first as dm_found with a new paid and screen
        // 1, then as a v2 page view named find.
        val event = NBPvEvent.create()
        event.setCntp("dm_found")
        event.setPaid(UUID.randomUUID().toString())
        event.addLob("screen", 1)
        // A null or empty s leaves sob out entirely instead of sending an empty value.
        if (!s.isNullOrEmpty()) {
            event.addLob("sob", s)
        }
        event.report()

        NBPvEventNew("find").report()
    }

    /**
     * 单个模块点击处理
     */
    fun feedCardClick(cardBean: FeedCardBean) {
        // The old click carries smod 13, position 89 and mod dm. Missing nested fields reach
        // addLob as null, while a null groupId becomes an empty string.
        val event = NBClickEvent.create()
        event.addLob("smod", 13)
        event.setPos(89)
        event.addLob("vid", cardBean.album?.video?.vid)
        event.addLob("plid", cardBean.album?.albumId)
        event.addLob("singleid", cardBean.groupId ?: "")
        event.addLob("cardtype", cardBean.album?.cardType)
        event.addLob("pointid", cardBean.album?.video?.highEnergyPoint?.id)
        event.addLob("sob", cardBean.sob)
        event.addLob("mod", "dm")
        event.report()

        // toString on a nullable gives the text null, so a card without an album or video sends
        // the string null as video and clip id in the v2 event.
        val event2 = NBClickEventNew()
        event2.setModId(cardBean.cardType.toString())
        event2.setVideoId((cardBean.album?.video?.vid).toString())
        event2.setClipId((cardBean.album?.albumId).toString())
        event2.report()
    }

    /**
     * 视频参数配置（播放器 + 上报）
     */
    fun setReportParams(
        player: NBPlayer?,
        clipItem: VideoBean?,
        detail: NBVideoInfo?,
        sptp: Boolean,
    ) {
        // Without detail there are no stream fields, so nothing reaches the player; a null player
        // also makes the call do nothing.
        if (detail == null) return
        player?.let {
            val params = Bundle().apply {
                putInt("_video_width_", NumberUtil.parseInt(detail.videoWidth))
                putInt("_video_height_", NumberUtil.parseInt(detail.videoHeight))
                putString("_bit_rate_", detail.filebitrate)
                putString("_video_format_", detail.videoFormat)
                putString("_audio_format_", detail.audioFormat)
                // A new session id is generated on every call, so calling this twice for one
                // playback yields two different ids.
                putString("_videoSessionId_", UUID.randomUUID().toString())
                putString("_file_format_", detail.fileFormat)
                putBoolean("_s_ptp_", sptp)
                // Vid and definition are added only when a clip is given; otherwise the bundle
                // lacks those keys.
                clipItem?.let { vid ->
                    putString("_vid_", vid.vid)
                    putString("_def_", vid.definition.toString())
                }
            }
            it.setReportParams(params)
        }
    }

    /**
     * 标签上报
     */
    fun feedTagClick(video: FeedCardBean, tagBean: NBVideoTagBean) {
        // Here the card type comes from the card itself, not from its album as in feedCardClick's
        // old event.
        val event = NBClickEvent.create()
        event.setPos(54)
        event.setLabel("btn")
        event.addLob("vid", video.album?.video?.vid)
        event.addLob("cardtype", video.cardType)
        event.addLob("plid", video.album?.albumId)
        event.addLob("tagid", tagBean.tagId)
        event.report()
    }

    /**
     * 聚合模块曝光上报
     */
    fun feedAggregationShow(card: FeedV2Bean, albums: List<AlbumBean>?, pos: Int) {
        // Sends one show event for an aggregation card with stype fixed at 2, whatever
        // isFirstExposure holds.
        val event = NBShowEvent.create()
        event.setCntp("dm_found")
        event.setCpid("0")
        event.addLob("smod", 13)

        event.addLob("plid", card.video.album?.albumId)
        event.addLob("desc", card.video.album?.video?.definition)
        event.addLob("singleid", card.video.groupId ?: "")
        event.addLob("cardtype", card.video.album?.cardType)
        event.addLob("pointid", card.video.album?.video?.highEnergyPoint?.id)
        event.addLob("stype", 2)
        event.addLob("sob", card.video.sob)
        val vidString = StringBuilder()
        // A # follows each album's vid, and a null albums list leaves vid as an empty string.
        albums?.forEach {
            vidString.append(it.video?.vid)
            vidString.append("#")
        }
        event.addLob("vid", vidString.toString())
        event.report()
    }

    /**
     * Feed流可见条目曝光上报
     */
    fun exposureFeedImpl(
        stype: Int,
        view: RecyclerView,
        adapter: NBFeedV2Adapter
    ) {
        // Unlike exposureImpl, which joins ids into one event, this sends an old show event and a
        // v2 show event for each newly visible item.
        try {
            var itemStart = 0
            var itemEnd = 0
            val itemManager = view.layoutManager
            val layoutManager: LinearLayoutManager? =
                if (itemManager is LinearLayoutManager) itemManager else null

            if (layoutManager == null) return
            itemStart = layoutManager.findFirstVisibleItemPosition()
            itemEnd = layoutManager.findLastVisibleItemPosition()

            if (itemStart < 0 || itemEnd < 0) return

            for (i in itemStart..itemEnd) {
                if (i >= adapter.data.size) continue
                val item = adapter.data[i]
                if (item.isExposed) continue
                // Flagging happens before any event is built, so an item that is skipped below or
                // whose report throws is not picked up by a later pass.
                item.isExposed = true

                val event = NBShowEvent.create()
                event.setCntp("dm_found")
                event.setCpid("0")
                event.addLob("smod", 13)

                event.addLob("plid", item.video.album?.albumId)
                event.addLob("desc", item.video.album?.video?.definition)
                event.addLob("singleid", item.video.groupId ?: "")
                event.addLob("cardtype", item.video.album?.cardType)
                event.addLob("pointid", item.video.album?.video?.highEnergyPoint?.id)
                event.addLob("stype", stype)
                event.addLob("sob", item.video.sob)
                // AGGREGATION, RANKING_LIST and RECENT_UPDATE cards send the vids of the first
                // groupSplit entry as the vid value. Every other type sends the album's single vid.
                if (item.video.album?.cardType != FeedV2Bean.AGGREGATION
                    && item.video.album?.cardType != FeedV2Bean.RANKING_LIST
                    && item.video.album?.cardType != FeedV2Bean.RECENT_UPDATE
                ) {
                    event.addLob("vid", item.video.album?.video?.vid)
                } else {
                    val vid = StringBuilder()
                    // This skips only the current item. The current item is already marked
                    // exposed, and later visible items are still reported in this pass.
                    if (item.video.groupExpose?.get(0) == true) continue
                    // A null groupSplit leaves vid empty; otherwise the albums of the first group
                    // are joined, with a # after each vid.
                    if (item.video.groupSplit?.get(0) != null) {
                        item.video.groupSplit?.get(0)?.forEach {
                            vid.append(it.video?.vid)
                            vid.append("#")
                        }
                    }
                    event.addLob("vid", vid.toString())
                }
                event.report()

                // The v2 event takes the adapter index i as the module position and the album's
                // card type as the module id. It is sent for every item that gets past the
                // grouped-card skip.
                val event2 = NBShowEventNew()
                event2.setModId(item.video.album?.cardType.toString())
                event2.setModPosition(i.toString())
                event2.setVideoId(item.video.album?.video?.vid)
                event2.setClipId(item.video.album?.albumId)
                event2.report()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
