/*
 * Fills request.cacheItem with a playable source for the request's vid and definition. It uses the
 * stored cache when that cache is present, unexpired and has a play item; otherwise it fetches the
 * source and builds a new cache item from it. It then checks that something playable exists:
 * inline m3u8 content, an m3u8 URL, or a dispatch URL that resolves into one. If none does,
 * request.isSuccess becomes false, but the chain still proceeds. The helper methods copy fields
 * from each NBVideoSourceInfo into the play, seek and video-info parts of the cache item.
 */
package com.cyvenor.newbee.repo.source_chain

import com.cyvenor.newbee.model.video.NBGetSourceEntity
import com.cyvenor.newbee.model.video.NBVideoInfo
import com.cyvenor.newbee.model.video.NBVideoPlayCacheItem
import com.cyvenor.newbee.model.video.NBVideoSeekCacheItem
import com.cyvenor.newbee.model.video.NBVideoSourceCacheItem
import com.cyvenor.newbee.model.video.NBVideoSourceInfo
import com.cyvenor.newbee.repo.feed.video.VideoSourceHelper
import com.cyvenor.newbee.repo.player.NBVideoSourceRepo

class SourceCacheInterceptor : Interceptor {
    val sourceRepo = NBVideoSourceRepo()
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var cacheItem = sourceRepo.getVideoSourceCache(request.vid, request.def)
        if (cacheItem == null || cacheItem.isExpires || cacheItem.playCacheItem == null) {
            val entity = sourceRepo.getVideoSource(request.vid, request.def)
            // A null entity gives a null cacheItem, which then fails the playability check below.
            cacheItem = getNbVideoSourceCacheItem(request.vid, request.def, entity)

        }
        val playCacheItem = cacheItem?.playCacheItem
        val content = playCacheItem?.m3u8Content
        if (content.isNullOrEmpty()) {
            val  m3u8Url = playCacheItem?.m3u8Url
            if (m3u8Url.isNullOrEmpty()) {
                val doUrl = playCacheItem?.m3u8DoUrl
                if (doUrl.isNullOrEmpty()) {
                    request.isSuccess=false
                } else {

                    // Resolves the dispatch URL against the cache item's domains and stores the
                    // result as m3u8Url; an empty result marks the request as failed.
                    val dispUrl = sourceRepo.getVideoDisp(cacheItem?.domains, cacheItem?.playCacheItem?.m3u8DoUrl)
                    cacheItem?.playCacheItem?.m3u8Url = dispUrl
                    if (dispUrl.isNullOrEmpty()) {
                        request.isSuccess=false
                    }
                }
            }
        }
        // Set even when isSuccess is false, so later interceptors and Response.copy still see the
        // cache item.
        request.cacheItem = cacheItem
        return chain.proceed(request)
    }

    fun getNbVideoSourceCacheItem(videoId: String, definition: Int, entity: NBGetSourceEntity?): NBVideoSourceCacheItem? {
        entity?.apply {
            val videoSources = videoSources
            val playCacheItem = NBVideoPlayCacheItem()
            val seekCacheItem = NBVideoSeekCacheItem()
            val item = NBVideoSourceCacheItem(videoId, definition)
            var videoInfo: NBVideoInfo? = null
            videoSources.forEach { source ->
                assignPlayContent(playCacheItem, source!!)
                assignKeyInfoData(seekCacheItem, source!!)
                // A type 2 source always replaces videoInfo, while a type 1 source fills it only
                // when it is still empty, e.g. sources [type 1, type 2] yield the type 2 info.
                if (source.fileSourceType == 2) {
                    videoInfo = assignVideoInfo(source)
                }
                if (source.fileSourceType == 1) {
                    if (videoInfo == null) {
                        videoInfo = assignVideoInfo(source)
                    }
                }
            }
            // The dispatch URLs for play and seek are chosen by definition across all sources, not
            // taken from the last source in the loop.
            playCacheItem.m3u8DoUrl = VideoSourceHelper.findMatchDefM3u8Url(definition, videoSources)
            seekCacheItem.seekDoUrl = VideoSourceHelper.findMatchDefSeekUrl(definition, videoSources)
            item.playCacheItem = playCacheItem
            item.seekCacheItem = seekCacheItem
            item.domains = videoDomains
            item.drmFlag = drmFlag
            item.point = point
            item.videoInfo = videoInfo
            return item
        }
        return null
    }

    fun assignPlayContent(playCacheItem: NBVideoPlayCacheItem, source: NBVideoSourceInfo) {
        //内容，或url
        if (source.fileSourceType == 2) {
            playCacheItem.m3u8Content = source.m3u8
            playCacheItem.m3u8Url = source.disp?.info
        }
        if (source.fileSourceType == 1) {
            playCacheItem.m3u8Url = source.disp?.info
        }

    }

    fun assignKeyInfoData(seekCacheItem: NBVideoSeekCacheItem, source: NBVideoSourceInfo) {
        // Type 2 stores the seek content inline and type 1 stores a seek URL; any other type
        // leaves the seek item unchanged.
        if (source.seekSourceType == 2) {
            seekCacheItem.seekContent = source.seekContent
        }
        if (source.seekSourceType == 1) {
            seekCacheItem.seekUrl = source.seekDisp?.info
        }
    }

    fun assignVideoInfo(source: NBVideoSourceInfo): NBVideoInfo {
        val videoInfo = NBVideoInfo()
        videoInfo.videoFormat = source.videoFormat
        videoInfo.videoHeight = source.videoHeight
        videoInfo.videoWidth = source.videoWidth
        videoInfo.audioFormat = source.audioFormat
        videoInfo.definition = source.definition
        videoInfo.fileFormat = source.fileFormat
        videoInfo.filebitrate = source.filebitrate

        return videoInfo

    }
}
