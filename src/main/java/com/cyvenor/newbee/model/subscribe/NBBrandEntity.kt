/*
 * Pairs an optional artist or label profile with its albums.
 */
package com.cyvenor.newbee.model.subscribe

import com.cyvenor.newbee.model.video.VideoAlbumInfo

data class NBBrandEntity(
    val albumList: List<VideoAlbumInfo>? = null,
    val artistLabelInfo: NBBrandArtistLabelInfo? = null
)
