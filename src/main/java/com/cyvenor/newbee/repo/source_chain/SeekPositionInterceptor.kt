/*
 * Picks the playback start position in milliseconds, writes it into request.position and then
 * passes the request on. Because it reads request.cacheItem, it must run after the source cache
 * step.
 */
package com.cyvenor.newbee.repo.source_chain

import com.cyvenor.newbee.common.NBSetting
import com.cyvenor.newbee.model.video.Point
import com.cyvenor.newbee.model.video.VideoHighEnergyPointInfo

class SeekPositionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val assignPoint = assignPoint(request.cacheItem?.point)
        val findHighEnergyPoint = findHighEnergyPoint(request)
        // pointStart is in seconds and is multiplied by 1000; with no start point the header
        // offset is 0.
        val headerMs = assignPoint.first?.let { it.pointStart * 1000 } ?: 0
        var startMs = 0
        // A saved position takes priority but is raised to the header offset, e.g. position 5000
        // with a header pointStart of 8 gives 8000.
        if (request.position > 0) {
            startMs = headerMs.coerceAtLeast(request.position)
        } else if (findHighEnergyPoint != null) {
            //高能卡片指定拖动点，算出毫秒
            startMs = (findHighEnergyPoint.pointStart * 1000).toInt()
        } else if (NBSetting.isAutoSeekHeaderFooter()) {
            //开启跳过开头结尾逻辑
            startMs = headerMs
        }
        request.position = startMs
        return chain.proceed(request)
    }

    /**
     * Type 1 points serve as the start (header) point and type 2 as the end point; when several
     * points share a type, the last one in the list is kept.
     */
    fun assignPoint(point: List<Point>?): Pair<Point?, Point?> {
        var start: Point? = null
        var end: Point? = null
        point?.forEach {
            if (it.pointType == 1) {
                start = it
            }
            if (it.pointType == 2) {
                end = it
            }
        }
        return Pair(start, end)
    }

    // 如果高能点属于当前视频，优先使用高能卡片的拖动点
    fun findHighEnergyPoint(request: Request): VideoHighEnergyPointInfo? {
        return if (request.highEnergyPoint?.vid == request.vid) {
            request.highEnergyPoint
        } else {
            null
        }
    }
}
