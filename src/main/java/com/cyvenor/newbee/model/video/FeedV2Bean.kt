/*
 * Pairs a FeedCardBean with an itemType so a multi-type list adapter can choose a layout for it;
 * the companion constants are the item type codes, one per card style.
 */
package com.cyvenor.newbee.model.video

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cyvenor.newbee.model.ReportEntity

data class FeedV2Bean(val video: FeedCardBean, override val itemType: Int) : ReportEntity(),
    MultiItemEntity {
    companion object {
        const val LANDSCAPE_DETAIL = 0 //详情前多剧集横版
        const val POSTER = 1 //海报卡
        const val LANDSCAPE = 2 //横版单剧集
        const val PORTRAIT = 3 //竖版单剧集
        const val AGGREGATION = 4 //聚合卡
        const val FOLLOW = 5 //追剧卡
        const val RANKING_LIST = 6 //排行榜卡
        const val RECENT_UPDATE = 7 //近期更新卡
        const val WEB = 8 //web卡

    }

}
