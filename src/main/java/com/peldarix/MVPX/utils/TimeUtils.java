/*
 * Formats a Date as a date-only or date-and-time string, with a new SimpleDateFormat on each call
 * in the default locale and time zone.
 */
package com.peldarix.MVPX.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 日期转 yyyy-MM-dd
     */
    public static String getSysToStrForYYYYMMDD(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 日期转 yyyy-MM-dd HH:mm:ss
     */
    public static String getSysToStrForYYYYMMDDHHmmss(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
