/*
 * Converts timestamps and dates to strings and clock fields. Timestamps may be in seconds or
 * milliseconds: values below 10^12 are taken as seconds and multiplied by 1000, so 1500000000
 * becomes 1500000000000, while 1500000000000 is left as is. Formatting uses the device's default
 * time zone, with Asia/Shanghai only as a fallback when that lookup yields null.
 */
package com.ralsanex.calculator.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static final TimeZone SHANGHAI_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    private static final SimpleDateFormat[] formats = new SimpleDateFormat[]{
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z"),
            new SimpleDateFormat("yyyy-MM-dd"),
            new SimpleDateFormat("MM-dd")
    };

    /**
     * Reads the hour (0-23) in the default time zone through a fresh Calendar; a null date makes
     * setTime throw.
     */
    public static int getHourOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }


    /**
     * Empty input and unparseable text both give 0: a failed parse leaves ts at 0, and 0 stays 0
     * after the seconds scaling.
     */
    public static long parseTimestampMillis(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return 0;
        }
        Long ts = 0L;
        try {
            ts = Long.valueOf(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ts < 1000000000000L) {// 小于这个数认为是秒
            ts = ts * 1000;
        }
        return ts;
    }

    /**
     * 格式化时间戳
     *
     * @param timestamp 毫秒或者秒
     * @param patten    输出格式
     * @param locale    Locale
     * @return 格式化后的字符串
     */
    public static String formatTimestamp(long timestamp, String patten, Locale locale) {
        if (timestamp < 1000000000000L) {// 小于这个数认为是秒
            timestamp = timestamp * 1000;
        }
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(patten, locale);
        TimeZone shanghaiTimeZone = getDefaultTimeZone();
        if (shanghaiTimeZone != null) {
            sdf.setTimeZone(shanghaiTimeZone);
        }
        return sdf.format(timestamp);
    }

    /**
     * 格式化时间戳
     *
     * @param timestamp 毫秒或者秒
     * @param patten    输出格式
     * @return 格式化后的字符串
     */
    public static String formatTimestampString(String timestamp, String patten) {
        // Returns the input unchanged when it is empty or not a whole number, e.g. "abc" or "12.5"
        // comes back as is; only parsable numbers are formatted, using the default locale.
        String res = timestamp;
        if (!TextUtils.isEmpty(timestamp)) {
            try {
                res = formatTimestamp(Long.valueOf(timestamp), patten, Locale.getDefault());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public static TimeZone getDefaultTimeZone() {
        TimeZone timezone = TimeZone.getDefault();
        return timezone == null ? SHANGHAI_TIME_ZONE : timezone;
    }


    /**
     * Minute (0-59) of the date in the default time zone.
     */
    public static int getMinuteOfHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }
}
