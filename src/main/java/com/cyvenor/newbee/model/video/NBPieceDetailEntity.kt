/*
 * Holds a title, an introduction and a VideoAlbumInfo list, alongside integer fields such as
 * hasMore and pieceListId.
 */
package com.cyvenor.newbee.model.video

data class NBPieceDetailEntity(
    val albumList: List<VideoAlbumInfo>,
    val hasMore: Int,
    val introduction: String,
    val moduleType: Int,
    val onlineTotal: Int,
    val pieceListId: Int,
    val title: String,
)
