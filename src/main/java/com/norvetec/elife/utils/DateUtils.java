/*
 * Formats millisecond timestamps given as decimal text into date strings in the device's default
 * locale and time zone, both public methods sharing one formatter.
 */
package com.norvetec.elife.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps (milliseconds, as text) to local date strings.
 */
public class DateUtils {

    /** "yyyy-MM-dd HH:mm". */
    public static String stampToDate(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String stampToDateSS(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String stamp, String pattern) {
        // The stamp must parse as a long, or NumberFormatException propagates to the caller.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(stamp)));
    }
}
