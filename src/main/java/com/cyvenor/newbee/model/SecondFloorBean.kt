/*
 * Read-only value holder whose fields all have defaults, so it needs no constructor arguments.
 */
package com.cyvenor.newbee.model

data class SecondFloorBean(
    val id: Int = 0,
    val jumpUrl: String? = "",
    val originImg: String? = "",
    val showPage: Int? = 0,
    val title: String? = ""
)
