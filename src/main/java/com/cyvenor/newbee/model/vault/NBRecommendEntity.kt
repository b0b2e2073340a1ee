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
     * Header rows always report -99 and ignore layoutType; other rows use layoutType, which
     * defaults to 1.
     */
    override val itemType: Int
        get() = if (isHeader) -99 else layoutType
}
