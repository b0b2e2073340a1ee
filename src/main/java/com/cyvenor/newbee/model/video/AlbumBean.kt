/*
 * Carries one album's titles, images, counters, tags, cast and episodes as a Serializable data
 * class.
 */
package com.cyvenor.newbee.model.video

import com.cyvenor.newbee.model.ReportEntity
import com.cyvenor.newbee.model.filmdetail.NBActorBean
import java.io.Serializable

/**
 * Text and number fields default to empty or zero, but tagList, video, anthologies and actors have
 * no default, so callers must pass them, even as null; only video can be reassigned.
 */
data class AlbumBean(
    val albumBrief: String = "",
    val albumSubTitle: String = "",
    val albumTitle: String = "",
    val albumUpdateSerialNoDesc: String? = "",
    val albumUpdateTimeDesc: String? = "",
    val cardType: Int = 0,
    val crossImg: String = "",
    val heatValue: Int = 0,
    val poster: String = "",
    val screenStyle: Int = 0,
    val serialCount: Int = 0,
    val tagList: List<NBVideoTagBean>?,
    val totalNumber: Int = 0,
    val verticalImg: String = "",
    var video: VideoBean?,
    val collectFlag: Int = 0,
    val anthologies: List<VideoBean>?,
    val actors: List<NBActorBean>?,
    val toggleContent: String? = "",
) : ReportEntity(), Serializable
