/*
 * Returns "0" for null or empty input, otherwise the input unchanged.
 */
package com.cyvenor.newbee.common.extension

fun checkNum(s: String?): String {
    return if (s.isNullOrEmpty()) "0"
    else s
}
