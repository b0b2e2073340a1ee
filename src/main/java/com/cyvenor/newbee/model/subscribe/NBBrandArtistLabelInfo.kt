/*
 * Artist or label profile with raw counts beside display strings; subscription state lives in an
 * integer flag.
 */
package com.cyvenor.newbee.model.subscribe

data class NBBrandArtistLabelInfo(
    val albumWorkCount: Int?,
    val albumworkCountStr: String?,
    val avatar: String?,
    val introduction: String?,
    val nickname: String?,
    val playCount: Int?,
    val playCountStr: String? = "0",
    val subscribeCount: Int?,
    var subscribeCountStr: String? = "0",
    val uuid: String?,
    val heatValue: Int = 0,
    var cover: String?,
    var subscribeFlag: Int = 0
) {
    /**
     * True only when the flag is exactly 1.
     */
    val isSubscribe: Boolean
        get() = subscribeFlag == 1
}
