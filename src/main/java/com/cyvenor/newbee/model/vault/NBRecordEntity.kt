/*
 * Describes one record row in a multi-type list: optional album info, a timing string, and an
 * itemType that picks the TITLE or ITEM layout.
 */
package com.cyvenor.newbee.model.vault

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cyvenor.newbee.model.ReportEntity
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhance

class NBRecordEntity : ReportEntity, MultiItemEntity {


    /**
     * A row is ITEM (2) unless TITLE (1) is passed in.
     */
    constructor(
        albumInfo: VideoAlbumInfoEnhance? = null,
        timing: String = "",
        itemType: Int = ITEM
    ) : super() {
        this.albumInfo = albumInfo
        this.timing = timing
        this.itemType = itemType
    }

    companion object {
        const val ITEM = 2
        const val TITLE = 1
    }

    val albumInfo: VideoAlbumInfoEnhance?
    val timing: String
    override val itemType: Int
}
