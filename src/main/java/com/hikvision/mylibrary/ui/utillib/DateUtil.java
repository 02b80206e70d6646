/*
 * Formats the current time with a caller-supplied pattern in the default locale, building a new
 * formatter on each call.
 */
package com.hikvision.mylibrary.ui.utillib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String DEFAULT_SIMPLE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 当前时间按 format 格式化
     */
    public static String getDatetimeStr(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
