package com.cyvenor.newbee.model.filmdetail

import com.chad.library.adapter.base.entity.SectionEntity
import com.cyvenor.newbee.model.ReportEntity
import com.cyvenor.newbee.model.video.VideoAlbumInfo
import com.cyvenor.newbee.model.video.VideoArtistLabelInfo

/**
 * Wraps either a header label or an album row; with both fields null, isHeader is false, so it
 * renders as an item.
 */
data class NBActorWrapperEntity constructor(
        val artistLabelInfo: VideoArtistLabelInfo? = null,
        val albumInfo: VideoAlbumInfo? = null,
        val albumCount: Int = 0
) : ReportEntity(), SectionEntity {
    // An entry carrying an artist label is rendered as a section header.
    override val isHeader: Boolean
        get() = artistLabelInfo != null
}
