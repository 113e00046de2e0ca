/*
 * Formats the current time, the current date with weekday, and second-based timestamps into
 * Chinese-locale strings.
 */
package com.valnotor.island.uitls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    /**
     * 当前时刻，如 08:05（锁屏大字）
     */
    public static String getTime() {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期和星期，如 3月5日 星期二（锁屏）
     */
    public static String getCurrent() {
        return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date());
    }

    /**
     * 服务器时间戳（秒）转日期，如 2019-03-05
     */
    public static String stampToDate(long stamp) {
        // Seconds are converted to milliseconds in long arithmetic; the day shown follows the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(stamp * 1000));
    }
}
