package com.lanrolix.li.dyzx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the API sends them: Unix timestamps in seconds, as strings.
 */
public class DateUtils {

    /** Formats a timestamp in seconds; an empty or unreadable one gives "". */
    public static String timeStamp2Date(String seconds, String pattern) {
        if (StringUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return date2String(new Date(Long.parseLong(seconds.trim()) * 1000L), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getCurrentTime(String pattern) {
        return date2String(new Date(), pattern);
    }

    /** Now, in seconds. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
