/*
 * Recommended creator entry with counts, display strings and two images; all fields are non-null
 * and only selected is mutable.
 */
package com.cyvenor.newbee.model.subscribe

data class NBRecommendEntityItem(
    val avatar: String,
    val nickname: String,
    val subscribeCount: Int,
    val subscribeCountStr: String,
    val uuid: String,
    val workCount: Int,
    val workCountStr: String,
    val verticalImg: String,
    val crossImg: String,
    val updateAtDesc: String,
    var selected: Boolean
)
