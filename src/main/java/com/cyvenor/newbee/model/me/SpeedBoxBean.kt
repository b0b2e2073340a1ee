/*
 * Immutable holder for one activity's status, rates, prize counts and daily watch-second figures,
 * with only generated data-class behavior.
 */
package com.cyvenor.newbee.model.me

/**
 * Every property has a default, so a no-argument instance is possible; only uuid is nullable,
 * defaulting to an empty string.
 */
data class SpeedBoxBean(
        val actId: Int = 0,
        val actStatus: Int = 0,
        val awardNeedDevote: Int = 0,
        val baseIncrease: Double = 0.0,
        val currentIncrease: Double = 0.0,
        val devote: Double = 0.0,
        val devoteRate: Double = 0.0,
        val exchangePrizeNum: Int = 0,
        val totalPrizeNum: Int = 0,
        val uuid: String? = "",
        val todayCurrentWatchSecond: Int = 0,
        val todayMaxWatchSecond: Int = 0,
        val maxExchangePrizeNum: Int = 0
)
