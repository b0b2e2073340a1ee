/*
 * A titled entry whose selected flag starts false and can be changed.
 */
package com.cyvenor.newbee.model.video

data class NBFeedAnthologyEntity(var title: String, var isSelected: Boolean = false)
