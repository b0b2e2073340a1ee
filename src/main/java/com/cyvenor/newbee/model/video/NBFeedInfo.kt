/*
 * Bundles three lists of feed video entities, horVideos, verVideos and totalVideos, with the
 * isNewIntent flag.
 */
package com.cyvenor.newbee.model.video

data class NBFeedInfo(
    val horVideos: List<NBFeedItemVideoEntityLocal>,
    val verVideos: List<NBFeedItemVideoEntityLocal>,
    val totalVideos: List<NBFeedItemVideoEntityLocal>,
    val isNewIntent: Boolean
)
