/*
 * Converts server time text to epoch milliseconds, and milliseconds to text precise to the minute,
 * using the device's default time zone.
 */
package com.galrilin.flower.update;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间 "yyyy-MM-dd HH:mm:ss" 与毫秒数之间的转换
 */
public class DateFormatter {

    /**
     * 解析为毫秒数，无法解析时返回 null
     */
    public static Long parse(String time) {
        // The ParsePosition overload returns null instead of throwing on bad input; a new
        // formatter per call shares no state between calls.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time, new ParsePosition(0));
        return date == null ? null : date.getTime();
    }

    /**
     * 显示用的时间文字
     */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
