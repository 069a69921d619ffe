/*
 * Small helpers that turn the current time or a given Date into formatted strings or Unix seconds.
 * Formatting goes through createFormatter, which builds a new SimpleDateFormat on each call, so no
 * formatter instance is shared across threads.
 */
package com.peltevik.uerbl.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 获取系统时间的工具类
 */
public class DateUtils {
    public static Date now() {
        return new Date();
    }

    public static String formatCurrentTime(String format) {
        return createFormatter(format).format(new Date());
    }

    public static String currentTimestamp() {
        return toUnixTimeLocale(now());
    }


    public static String toUnixTime(Date date) {
        // Integer division truncates to whole seconds, for example 1500 ms becomes "1".
        long timeLong = getCalendar(date).getTimeInMillis() / 1000;
        return String.valueOf(timeLong);
    }

    public static String toUnixTimeLocale(Date date) {
        // Date holds absolute milliseconds, so the China locale does not change the result; it
        // equals toUnixTime for the same date.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTime(date);
        long timeLong = cal.getTimeInMillis() / 1000;
        return String.valueOf(timeLong);
    }

    private static SimpleDateFormat createFormatter(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(TimeZone.getDefault());
        // Strict mode only affects parsing; formatted output is the same either way.
        formatter.setLenient(false);
        return formatter;
    }

    public static Calendar getCalendar(Date date) {
        Calendar result = Calendar.getInstance();
        result.setTime(date);
        return result;
    }

    public static String formatDate(Date date, String format) {
        return createFormatter(format).format(date);
    }

    public static String formatMillis(long time, String format) {
        // Built directly rather than through createFormatter, so it keeps the default leniency and
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }
}
