/*
 * Pairs an optional header with optional content, plus a mutable exposure flag.
 */
package com.cyvenor.newbee.model.subscribe

data class NBSubscribeMultiEntity(
    val header: NBSubscribeHeaderEntity? = null,
    val content: NBSubscribeEntity? = null,
    // 用于判断该条热点曝光过没
    var isExposed: Boolean = false
)
