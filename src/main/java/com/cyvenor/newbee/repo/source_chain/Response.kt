/*
 * Holds the result of the source chain. copy builds it from a finished Request, gathering the
 * request's identifiers, position and success flag together with the cache item's drm flag, play
 * and seek items, domains and video info.
 */
package com.cyvenor.newbee.repo.source_chain

import com.cyvenor.newbee.model.video.NBVideoInfo
import com.cyvenor.newbee.model.video.NBVideoPlayCacheItem
import com.cyvenor.newbee.model.video.NBVideoSeekCacheItem

class Response {
    var vid: String? = null
    var def = 0
    var drm = 0
    var seekCacheItem: NBVideoSeekCacheItem? = null
    var playCacheItem: NBVideoPlayCacheItem? = null
    var domains: MutableList<String>? = null
    var position //拖动进度
            = 0
    var serialNo = 0
    var seqId: Long = 0
    var isSuccess = true
    var videoInfo: NBVideoInfo? = null
    var isPreload = false
    override fun toString(): String {
        // Prints the scalar fields and domains only, leaving out the cache items and video info.
        return "Response(def=$def, vid=$vid, drm=$drm, position=$position, serialNo=$serialNo, domains=$domains, seqId=$seqId)"
    }

    companion object {
        fun copy(request: Request): Response {
            val response = Response()
            response.def = request.def
            response.vid = request.vid
            // With no cacheItem, drm becomes 0 and every field taken from the cache item stays
            // null.
            response.drm = request.cacheItem?.drmFlag?:0
            response.seekCacheItem = request.cacheItem?.seekCacheItem
            response.playCacheItem = request.cacheItem?.playCacheItem
            response.domains = request.cacheItem?.domains
            response.position = request.position
            response.serialNo = request.serialNo
            response.seqId = request.seqId
            response.isSuccess = request.isSuccess
            response.videoInfo = request.cacheItem?.videoInfo
            response.isPreload = request.isPreload
            return response
        }
    }
}
