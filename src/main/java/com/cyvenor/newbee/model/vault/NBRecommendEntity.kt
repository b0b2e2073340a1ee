package com.cyvenor.newbee.model.vault

import com.chad.library.adapter.base.entity.SectionEntity
import com.cyvenor.newbee.model.video.VideoAlbumInfo

data class NBRecommendEntity(

    val title: NBFilmChoicenessEntity.ListDTO? = null,
    val albumList: List<VideoAlbumInfo>? = null,
    val albumInfo: VideoAlbumInfo? = null,
    override val isHeader: Boolean = false,
    val layoutType: Int = 1

) : SectionEntity {

    /**
     * Header rows always report HEADER_TYPE and ignore layoutType; other rows use layoutType, which
     * defaults to 1.
     */
    override val itemType: Int
        get() = if (isHeader) SectionEntity.HEADER_TYPE else layoutType
}
