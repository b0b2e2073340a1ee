/*
 * Holds a title string, empty by default, for a subscribe header.
 */
package com.cyvenor.newbee.model.subscribe

data class NBSubscribeHeaderEntity(
    val title: String = ""
)
