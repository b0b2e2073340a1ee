/*
 * Sectioned-list row holding an album or a profile, plus a mutable exposure flag.
 */
package com.cyvenor.newbee.model.subscribe

import com.chad.library.adapter.base.entity.SectionEntity
import com.cyvenor.newbee.model.video.VideoAlbumInfo

data class NBBrandMultiEntity(
    val albumItem: VideoAlbumInfo? = null,
    val artistLabelInfo: NBBrandArtistLabelInfo? = null,
    var isExposed: Boolean = false
) : SectionEntity {
    /**
     * Any row with a profile is a header.
     */
    override val isHeader: Boolean
        get() = artistLabelInfo != null
}
