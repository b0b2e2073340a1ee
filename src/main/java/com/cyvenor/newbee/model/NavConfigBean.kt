/*
 * Read-only value holder whose fields all have defaults, so it can be built with no arguments.
 */
package com.cyvenor.newbee.model

data class NavConfigBean(
    val type: Int = 0,
    val title: String? = "",
    val icon: String? = "",
    val subIcon: String? = ""
) {
}
