/*
 * Thin helpers over the system clock and SimpleDateFormat. They build a format for a pattern in
 * the default locale, format the current time, and parse a string to epoch milliseconds.
 */
package com.cysavex.wnrli.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static DateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    public static long string2Millis(String time, DateFormat format) throws ParseException {
        return format.parse(time).getTime();
    }
}
