/*
 * Carries mutable state along the source chain: first the card identifiers taken from the album,
 * then the cache item, start position and success flag that interceptors set.
 */
package com.cyvenor.newbee.repo.source_chain

import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.model.video.NBVideoSourceCacheItem
import com.cyvenor.newbee.model.video.VideoHighEnergyPointInfo

class Request(val seqId: Long, var isPreload: Boolean) {
    var albumId = ""
    var vid = ""
    /**
     * Definition 3 is the default both here and in obtainCard when the album's video has no
     * definition.
     */
    var def = 3
    var position = 0
    var serialNo = 0
    var cacheItem: NBVideoSourceCacheItem? = null
    var isSuccess = true
    var highEnergyPoint: VideoHighEnergyPointInfo? = null

    fun obtainCard(album: AlbumBean?) {
        album ?: return
        albumId = album.albumId ?: ""
        vid = album.video?.vid ?: ""
        def = album.video?.definition ?: 3
        highEnergyPoint = album.video?.highEnergyPoint
    }
}
