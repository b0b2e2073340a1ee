/*
 * Holds popup data with no defaults, so every argument must be passed; show is the only mutable
 * and non-null field.
 */
package com.cyvenor.newbee.model

data class PopupsBean(
    val id: Int?,
    val jumpUrl: String?,
    val originImg: String?,
    val showFrequency: Int?,
    val showPage: Int?,
    val showSecond: Int?,
    val showType: Int?,
    val sort: Int?,
    val title: String?,
    var show: Boolean
)
