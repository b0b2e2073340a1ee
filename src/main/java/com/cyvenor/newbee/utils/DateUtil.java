package com.cyvenor.newbee.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * The current time in the given format.
     */
    public static String getCurrentTime(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
