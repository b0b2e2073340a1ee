package com.cyvenor.newbee.common.extension

import java.util.Calendar
import java.util.Date

/**
 * The same time of day, days calendar days earlier.
 */
fun Date.minus(days: Int): Date = minus(DateOperator(DateOptUnit.DATE, days))

/**
 * The same moment moved back by op.value units of op.unit, e.g. DateOperator(MONTH, 1) on
 * 31 March gives the last day of February.
 */
fun Date.minus(op: DateOperator): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(op.unit.parseType(), -op.value)
    return calendar.time
}

/**
 * 00:00:00.000 of this day, in the default time zone.
 */
fun Date.startOfDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

/**
 * 23:59:59.999 of this day, in the default time zone.
 */
fun Date.lastOfDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.set(Calendar.HOUR_OF_DAY, 23)
    calendar.set(Calendar.MINUTE, 59)
    calendar.set(Calendar.SECOND, 59)
    calendar.set(Calendar.MILLISECOND, 999)
    return calendar.time
}
