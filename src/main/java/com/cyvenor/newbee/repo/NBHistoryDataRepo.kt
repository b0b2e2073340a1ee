/*
 * Sorts watch-history items into relative-age groups (今天, N天前, N周前, N个月前, 半年前, 1年前) by comparing
 * each timestamp with cutoff dates taken back from one reading of the current time. sortByTime
 * wraps each item in an NBRecordEntity and collects the items in one list per group. It then
 * builds a flat list in which each non-empty group gets a TITLE header row followed by its items.
 * Last, it drops any header whose label is already in the instance-wide keySet, which is never
 * cleared, so a header produced by one call is left out of every later call on the same instance.
 * sortByTimeDirect uses the same cutoffs but only writes the label into each input item's timing
 * field.
 */
package com.cyvenor.newbee.repo

import com.cyvenor.newbee.common.extension.DateOperator
import com.cyvenor.newbee.common.extension.DateOptUnit
import com.cyvenor.newbee.common.extension.lastOfDay
import com.cyvenor.newbee.common.extension.minus
import com.cyvenor.newbee.common.extension.startOfDay
import com.cyvenor.newbee.model.vault.NBRecordEntity
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhance
import java.util.Date

/**
 * The keySet field outlives single calls, so one instance remembers which group headers it has
 * already produced; a new instance starts with an empty set.
 */
class NBHistoryDataRepo {

    /**
     * 根据时间划分
     */
    fun sortByTime(originalData: List<VideoAlbumInfoEnhance>): List<NBRecordEntity> {
        // Holds headers and items in display order; a second pass then copies them into finalData,
        // leaving out headers already seen.
        val result = ArrayList<NBRecordEntity>()
        // Read once, so every cutoff below and the today test measure from the same instant even
        // if the loop runs across midnight.
        val currentTime = Date()
        // The integer offsets 1 to 7 set the per-label cutoffs for the day groups, and 8, 15, 22
        // and 29 set them for the week groups; only each date's lastOfDay() is used in the tests
        // below.
        val oneAgo = currentTime.minus(1)
        val twoAgo = currentTime.minus(2)
        val threeAgo = currentTime.minus(3)
        val fourAgo = currentTime.minus(4)
        val fiveAgo = currentTime.minus(5)
        val sixAgo = currentTime.minus(6)
        val sevenAgo = currentTime.minus(7)
        val oneWeekMore = currentTime.minus(8)
        val twoWeekMore = currentTime.minus(15)
        val threeWeekMore = currentTime.minus(22)
        val fourWeekMore = currentTime.minus(29)
        // The month cutoffs come after fourWeekMore in the test chain, so the 4周前 window ends at
        // oneMonthMore, not at a fixed offset.
        val oneMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 1))
        val twoMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 2))
        val threeMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 3))
        val fourMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 4))
        val fiveMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 5))
        val sixMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 6))
        val sevenMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 7))
        // Built with DateOptUnit.YEAR and 1, this is the last cutoff in the chain; anything at or
        // before its lastOfDay() falls through to 1年前.
        val halfYearMore = currentTime.minus(DateOperator(DateOptUnit.YEAR, 1))

        // 每个时间段一个列表
        val todayList = ArrayList<NBRecordEntity>()
        // The input need not be sorted by time, because items are grouped through these lists
        // rather than by finding boundaries in a sorted run.
        val oneAgoList = ArrayList<NBRecordEntity>()
        val twoAgoList = ArrayList<NBRecordEntity>()
        val threeAgoList = ArrayList<NBRecordEntity>()
        val fourAgoList = ArrayList<NBRecordEntity>()
        val fiveAgoList = ArrayList<NBRecordEntity>()
        val sixAgoList = ArrayList<NBRecordEntity>()
        val sevenAgoList = ArrayList<NBRecordEntity>()
        val oneWeekMoreList = ArrayList<NBRecordEntity>()
        val twoWeekMoreList = ArrayList<NBRecordEntity>()
        val threeWeekMoreList = ArrayList<NBRecordEntity>()
        val fourWeekMoreList = ArrayList<NBRecordEntity>()
        val oneMonthMoreList = ArrayList<NBRecordEntity>()
        val twoMonthMoreList = ArrayList<NBRecordEntity>()
        val threeMonthMoreList = ArrayList<NBRecordEntity>()
        val fourMonthMoreList = ArrayList<NBRecordEntity>()
        val fiveMonthMoreList = ArrayList<NBRecordEntity>()
        val sixMonthMoreList = ArrayList<NBRecordEntity>()
        val halfYearMoreList = ArrayList<NBRecordEntity>()
        val oneYearMoreList = ArrayList<NBRecordEntity>()

        // Branches are tested top to bottom and the first match wins, so each item lands in exactly
        // one list. A title's window runs from its own offset date back to the day after the next
        // title's offset date (1周前: 8 to 14 days ago, 1个月前: one month up to two months ago,
        // 6个月前: six up to seven months, 半年前: from there up to a year); a year and older is 1年前.
        for (data in originalData) {
            if (data.timestamp >= currentTime.startOfDay().time) {
                // This is the only test made against a start of day and with >=, so an item
                // stamped exactly at today's startOfDay() counts as today, and so does a timestamp
                // later than now.
                todayList.add(NBRecordEntity(data))
            } else if (data.timestamp > twoAgo.lastOfDay().time) {
                // The lower bound is twoAgo's end of day, so this window runs from there up to
                // today's start and meets the 2天前 window with no gap; each later branch likewise
                // takes its lower bound from the next cutoff date.
                oneAgoList.add(NBRecordEntity(data))
            } else if (data.timestamp > threeAgo.lastOfDay().time) {
                twoAgoList.add(NBRecordEntity(data))
            } else if (data.timestamp > fourAgo.lastOfDay().time) {
                // Worked trace: a timestamp after fourAgo.lastOfDay() but not after
                // threeAgo.lastOfDay() fails the today, twoAgo and threeAgo tests, then passes
                // this one, so it is filed under 3天前.
                threeAgoList.add(NBRecordEntity(data))
            } else if (data.timestamp > fiveAgo.lastOfDay().time) {
                fourAgoList.add(NBRecordEntity(data))
            } else if (data.timestamp > sixAgo.lastOfDay().time) {
                fiveAgoList.add(NBRecordEntity(data))
            } else if (data.timestamp > sevenAgo.lastOfDay().time) {
                sixAgoList.add(NBRecordEntity(data))
            } else if (data.timestamp > oneWeekMore.lastOfDay().time) {
                sevenAgoList.add(NBRecordEntity(data))
            } else if (data.timestamp > twoWeekMore.lastOfDay().time) {
                oneWeekMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > threeWeekMore.lastOfDay().time) {
                twoWeekMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > fourWeekMore.lastOfDay().time) {
                threeWeekMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > oneMonthMore.lastOfDay().time) {
                // This window's width depends on where oneMonthMore falls. If
                // oneMonthMore.lastOfDay() is at or after fourWeekMore.lastOfDay(), no timestamp
                // can pass this test, and items past the 3周前 window go straight on to 1个月前.
                fourWeekMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > twoMonthMore.lastOfDay().time) {
                oneMonthMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > threeMonthMore.lastOfDay().time) {
                twoMonthMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > fourMonthMore.lastOfDay().time) {
                threeMonthMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > fiveMonthMore.lastOfDay().time) {
                fourMonthMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > sixMonthMore.lastOfDay().time) {
                fiveMonthMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > sevenMonthMore.lastOfDay().time) {
                sixMonthMoreList.add(NBRecordEntity(data))
            } else if (data.timestamp > halfYearMore.lastOfDay().time) {
                halfYearMoreList.add(NBRecordEntity(data))
            } else {
                // Everything at or before halfYearMore.lastOfDay() lands here, including
                // timestamps of zero or below.
                oneYearMoreList.add(NBRecordEntity(data))
            }
        }

        // 将非空的添加进result中
        if (todayList.isNotEmpty()) {
            // Header rows carry no data and use itemType TITLE, which the de-duplication pass below
            // relies on. A header is added only for a non-empty list, so no group appears without
            // items. Groups are emitted from newest to oldest, and items keep their input order
            // within each group.
            result.add(NBRecordEntity(null, "今天", NBRecordEntity.TITLE))
            // The header goes in before its items, so a list adapter reading result in order sees
            // each label just above the rows it covers.
            result.addAll(todayList)
        }
        if (oneAgoList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "一天前", NBRecordEntity.TITLE))
            result.addAll(oneAgoList)
        }
        if (twoAgoList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "2天前", NBRecordEntity.TITLE))
            result.addAll(twoAgoList)
        }
        if (threeAgoList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "3天前", NBRecordEntity.TITLE))
            result.addAll(threeAgoList)
        }
        if (fourAgoList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "4天前", NBRecordEntity.TITLE))
            result.addAll(fourAgoList)
        }
        if (fiveAgoList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "5天前", NBRecordEntity.TITLE))
            result.addAll(fiveAgoList)
        }
        if (sixAgoList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "6天前", NBRecordEntity.TITLE))
            result.addAll(sixAgoList)
        }
        if (sevenAgoList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "7天前", NBRecordEntity.TITLE))
            result.addAll(sevenAgoList)
        }
        if (oneWeekMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "1周前", NBRecordEntity.TITLE))
            result.addAll(oneWeekMoreList)
        }
        if (twoWeekMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "2周前", NBRecordEntity.TITLE))
            result.addAll(twoWeekMoreList)
        }
        if (threeWeekMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "3周前", NBRecordEntity.TITLE))
            result.addAll(threeWeekMoreList)
        }
        if (fourWeekMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "4周前", NBRecordEntity.TITLE))
            result.addAll(fourWeekMoreList)
        }
        if (oneMonthMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "1个月前", NBRecordEntity.TITLE))
            result.addAll(oneMonthMoreList)
        }
        if (twoMonthMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "2个月前", NBRecordEntity.TITLE))
            result.addAll(twoMonthMoreList)
        }
        if (threeMonthMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "3个月前", NBRecordEntity.TITLE))
            result.addAll(threeMonthMoreList)
        }
        if (fourMonthMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "4个月前", NBRecordEntity.TITLE))
            result.addAll(fourMonthMoreList)
        }
        if (fiveMonthMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "5个月前", NBRecordEntity.TITLE))
            result.addAll(fiveMonthMoreList)
        }
        if (sixMonthMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "6个月前", NBRecordEntity.TITLE))
            result.addAll(sixMonthMoreList)
        }
        if (halfYearMoreList.isNotEmpty()) {
            result.add(NBRecordEntity(null, "半年前", NBRecordEntity.TITLE))
            result.addAll(halfYearMoreList)
        }
        if (oneYearMoreList.isNotEmpty()) {
            // 1年前 is emitted last, so when it is present the result ends with the oldest items.
            result.add(NBRecordEntity(null, "1年前", NBRecordEntity.TITLE))
            result.addAll(oneYearMoreList)
        }

        // 同一分组标题只保留第一次出现的
        val finalData = ArrayList<NBRecordEntity>()
        // Within one call each label is added at most once, so this pass matters only across
        // calls. A label stored in keySet by an earlier call loses its header here, while that
        // group's items are still copied.
        result.forEach {
            if (it.itemType == NBRecordEntity.TITLE) {
                // add returns false for a label already present, which skips that header; nothing
                // here ever removes a label, so the set only grows for the life of the instance.
                if (keySet.add(it.timing)) {
                    finalData.add(it)
                }
            } else {
                finalData.add(it)
            }
        }
        // Empty for empty input. The list may start with item rows that have no header above them
        // when their group's header was produced by an earlier call.
        return finalData
    }

    /**
     * Initialised when the instance is built, so it exists before any call even though it is
     * declared after sortByTime. It is public and mutable, so other code can clear it or fill it
     * in advance to change which headers sortByTime keeps.
     */
    val keySet = mutableSetOf<String>()

    /**
     * 不保存旧数据 直接修改列表中的时间归属
     */
    fun sortByTimeDirect(originalData: List<VideoAlbumInfoEnhance>) {
        val result = ArrayList<NBRecordEntity>()
        // Taken once, as in sortByTime, and the cutoffs below match the ones there one for one.
        val currentTime = Date()
        val oneAgo = currentTime.minus(1)
        val twoAgo = currentTime.minus(2)
        val threeAgo = currentTime.minus(3)
        val fourAgo = currentTime.minus(4)
        val fiveAgo = currentTime.minus(5)
        val sixAgo = currentTime.minus(6)
        val sevenAgo = currentTime.minus(7)
        val oneWeekMore = currentTime.minus(8)
        val twoWeekMore = currentTime.minus(15)
        val threeWeekMore = currentTime.minus(22)
        val fourWeekMore = currentTime.minus(29)
        val oneMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 1))
        val twoMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 2))
        val threeMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 3))
        val fourMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 4))
        val fiveMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 5))
        val sixMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 6))
        val sevenMonthMore = currentTime.minus(DateOperator(DateOptUnit.MONTH, 7))
        val halfYearMore = currentTime.minus(DateOperator(DateOptUnit.YEAR, 1))

        // Writes timing on the input objects themselves and returns nothing. The windows and labels
        // repeat those in sortByTime, so change both together to keep them in step.
        for (data in originalData) {
            // Assigns to the caller's own objects instead of wrapping them, so any holder of these
            // items sees the new label at once. The label stays as written until this method runs
            // again, even as the item gets older.
            if (data.timestamp >= currentTime.startOfDay().time) {
                data.timing = "今天"
            } else if (data.timestamp > twoAgo.lastOfDay().time) {
                data.timing = "一天前"
            } else if (data.timestamp > threeAgo.lastOfDay().time) {
                data.timing = "2天前"
            } else if (data.timestamp > fourAgo.lastOfDay().time) {
                data.timing = "3天前"
            } else if (data.timestamp > fiveAgo.lastOfDay().time) {
                data.timing = "4天前"
            } else if (data.timestamp > sixAgo.lastOfDay().time) {
                data.timing = "5天前"
            } else if (data.timestamp > sevenAgo.lastOfDay().time) {
                data.timing = "6天前"
            } else if (data.timestamp > oneWeekMore.lastOfDay().time) {
                data.timing = "7天前"
            } else if (data.timestamp > twoWeekMore.lastOfDay().time) {
                data.timing = "1周前"
            } else if (data.timestamp > threeWeekMore.lastOfDay().time) {
                data.timing = "2周前"
            } else if (data.timestamp > fourWeekMore.lastOfDay().time) {
                data.timing = "3周前"
            } else if (data.timestamp > oneMonthMore.lastOfDay().time) {
                data.timing = "4周前"
            } else if (data.timestamp > twoMonthMore.lastOfDay().time) {
                data.timing = "1个月前"
            } else if (data.timestamp > threeMonthMore.lastOfDay().time) {
                data.timing = "2个月前"
            } else if (data.timestamp > fourMonthMore.lastOfDay().time) {
                data.timing = "3个月前"
            } else if (data.timestamp > fiveMonthMore.lastOfDay().time) {
                data.timing = "4个月前"
            } else if (data.timestamp > sixMonthMore.lastOfDay().time) {
                data.timing = "5个月前"
            } else if (data.timestamp > sevenMonthMore.lastOfDay().time) {
                data.timing = "6个月前"
            } else if (data.timestamp > halfYearMore.lastOfDay().time) {
                data.timing = "半年前"
            } else {
                // No header rows are made here, and keySet is neither read nor changed, so calling
                // this method does not alter what a later sortByTime call emits.
                data.timing = "1年前"
            }
        }
    }
}
