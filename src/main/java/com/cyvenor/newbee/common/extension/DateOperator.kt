/*
 * Pairs a DateOptUnit with an integer amount.
 */
package com.cyvenor.newbee.common.extension

data class DateOperator(
    val unit: DateOptUnit,
    val value: Int
)
