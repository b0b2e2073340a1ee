package com.cyvenor.newbee.vm;

import com.cyvenor.newbee.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * View model of the feed player: the play-source lookup of NBVideoSourceVM plus the date and
 * weekday shown above the feed.
 */
public class NBFeedPlayerVM extends NBVideoSourceVM {

    /**
     * Today as month/day, e.g. "06/18".
     */
    public String currentDate() {
        return DateUtil.getCurrentTime(new SimpleDateFormat("MM/dd", Locale.CHINA));
    }

    /**
     * Today's weekday, e.g. "星期三".
     */
    public String weekOfDate() {
        return DateUtil.getCurrentTime(new SimpleDateFormat("EEEE", Locale.CHINA));
    }
}
