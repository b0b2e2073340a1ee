/*
 * Models a show-details list row holding optional anthology or film-intro data; its type decides
 * header status and the reported view type.
 */
package com.cyvenor.newbee.model.vault

import com.chad.library.adapter.base.entity.SectionEntity
import com.cyvenor.newbee.model.filmdetail.NBFilmIntroEntity
import com.cyvenor.newbee.model.video.VideoAnthologyInfo

class NBShowDetailsEntity(
    var anthology: VideoAnthologyInfo? = null,
    var filmIntro: NBFilmIntroEntity? = null,
    var type: Int = ITEM
) : SectionEntity {

    companion object {
        const val HEADER = 0
        const val ITEM = 1
        const val MORE = 2
        const val ACTOR = 3
    }

    /**
     * Recomputed on each read, so reassigning type later turns a row into or out of a header.
     */
    override val isHeader: Boolean
        get() = type == HEADER;

    /**
     * A HEADER row reports HEADER_TYPE rather than 0; ITEM, MORE and ACTOR pass through unchanged.
     */
    override val itemType: Int
        get() = if (isHeader) SectionEntity.HEADER_TYPE else type


}
