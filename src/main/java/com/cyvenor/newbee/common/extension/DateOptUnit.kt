/*
 * Names three date units. parseType maps each one to its java.util.Calendar field constant, for
 * example MONTH to Calendar.MONTH.
 */
package com.cyvenor.newbee.common.extension

import java.util.Calendar

enum class DateOptUnit {
    YEAR, MONTH, DATE;

    fun parseType(): Int {
        return when (this) {
            YEAR -> Calendar.YEAR
            MONTH -> Calendar.MONTH
            DATE -> Calendar.DATE
        }
    }
}
