/*
 * Builds yyyy-MM-dd HH:mm:ss strings from the device clock in the default time zone: now, one or
 * three hours back, and the first and last second of today.
 */
package com.hikvision.mylibrary.ui.view.pickerview.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 筛选用的时间字符串, 格式 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtil {

    /**
     * A new formatter on each call, so callers share no formatter state.
     */
    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    //当前时间
    public static String getNowTime() {
        return format(new Date());
    }

    //一小时前
    public static String beforeOneHourToNowDate() {
        return format(new Date(System.currentTimeMillis() - 3600 * 1000L));
    }

    //三小时前
    public static String beforeThreeHourToNowDate() {
        return format(new Date(System.currentTimeMillis() - 3 * 3600 * 1000L));
    }

    //当天 00:00:00
    public static String getStartTime() {
        // Only the date comes from the clock; the time of day is a fixed suffix.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00";
    }

    //当天 23:59:59
    public static String getEndTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59:59";
    }
}
