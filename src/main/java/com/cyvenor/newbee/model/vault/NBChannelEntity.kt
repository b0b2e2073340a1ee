/*
 * Holds a channel's mapping, title and integer default flag as immutable values.
 */
package com.cyvenor.newbee.model.vault

data class NBChannelEntity(
    val channelMapping: String,
    val isDefault: Int,
    val title: String
)
