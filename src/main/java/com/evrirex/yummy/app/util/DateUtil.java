package com.evrirex.yummy.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A utility class for formatting time and dates.
 */
public final class DateUtil {

    /**
     * 字符串格式，yyyy-MM-dd_HHmmss
     */
    public static SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss");


    /**
     * 字符串格式，HH:mm:ss
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * 字符串格式，HHmmss
     */
    public static SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmmss");

    /**
     * 字符串格式，yyyyMMddHHmmss
     */
    public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 字符串格式，yyyyMMddHHmmssSSS
     */
    public static SimpleDateFormat compactDateTimeMillisFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * 字符串格式，MM月dd日 HH:mm:ss
     */
    public static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss");

    /**
     * 字符串格式，MM月dd日 HH:mm
     */
    public static SimpleDateFormat chineseShortDateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");


    /**
     * 字符串格式，MMddyyyyHHmmss
     */
    public static SimpleDateFormat monthFirstDateTimeFormat = new SimpleDateFormat("MMddyyyyHHmmss");

    /**
     * 字符串格式，MMddHHmmss
     */
    public static SimpleDateFormat monthDayTimeCompactFormat = new SimpleDateFormat("MMddHHmmss");

    /**
     * 字符串格式，yyyy-MM-dd
     */
    public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 字符串格式，MM-dd
     */
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    /**
     * 字符串格式，MM-dd HH:mm
     */
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 字符串格式，yyyyMMdd
     */
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * 字符串格式，yyyy/MM/dd
     */
    public static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * 字符串格式，yyyy-MM-dd E
     */
    public static SimpleDateFormat weekdayDateFormat = new SimpleDateFormat("yyyy-MM-dd E");

    /**
     * 字符串格式，yyyy年MM月dd日
     */
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * 字符串格式，yyyy-MM-dd HH:mm
     */
    public static SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 字符串格式，yyyy年MM月dd日 HH:mm
     */
    public static SimpleDateFormat chineseDateTimeMinuteFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * 字符串格式，yyyy-MM-dd HH
     */
    public static SimpleDateFormat dateHourFormat = new SimpleDateFormat("yyyy-MM-dd HH");

    /**
     * 字符串格式，yyyy-MM-dd HH:mm:ss
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 字符串格式，HH:mm
     */
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    /**
     * 字符串格式，HH
     */
    public static SimpleDateFormat hourFormat = new SimpleDateFormat("HH");

    /**
     * 文件时间戳字符串格式，yyyyMMdd_HHmmss
     */
    public static SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * 字符串格式，MM/dd
     */
    public static SimpleDateFormat slashMonthDayFormat = new SimpleDateFormat("MM/dd");

    /**
     * 字符串格式，MM/dd HH:mm
     */
    public static SimpleDateFormat slashMonthDayTimeFormat = new SimpleDateFormat("MM/dd HH:mm");

    /**
     * 非标准格式化时间，yyyy/MM/dd
     */
    public static SimpleDateFormat slashDateAltFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * 非标准格式化时间，yyyy.MM.dd
     */
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * 字符串格式，MM月dd日
     */
    public static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");

    /**
     * 字符串格式，MM月dd HH:mm
     */
    public static SimpleDateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("MM月dd HH:mm");

    /**
     * 字符串格式，mm:ss
     */
    public static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");

    /**
     * Formats the specified time as minute second string
     * @param time Number of milliseconds since January 1, 1970, GMT
     * @return Formatted minute second string
     */
    public static String formatMinuteSecond(long time) {
        // The instant is formatted as a clock time in the default time zone, not as a duration.
        // 75000 gives "01:15" only where that zone's offset is a whole number of hours.
        return minuteSecondFormat.format(new Date(time));
    }

    /**
     * Formats the specified time as Chinese date string
     * @param time Number of milliseconds since January 1, 1970, GMT
     * @return Formatted Chinese date string
     */
    public static String formatChineseDate(long time) {
        return chineseDateFormat.format(new Date(time));
    }

    /**
     * Formats the specified time as file time string
     * @param time Number of milliseconds since January 1, 1970, GMT
     * @return Formatted file time string
     */
    public static String formatFileTime(long time) {
        return fileTimeFormat.format(new Date(time));
    }

    /**
     * Formats the specified time as Chinese month-day string
     * @param time Number of milliseconds since January 1, 1970, GMT
     * @return Formatted Chinese month-day string
     */
    public static String formatChineseMonthDay(long time) {
        // Zero is treated as "no time" and gives an empty string instead of the epoch date.
        // Negative values are still formatted.
        if (time == 0) {
            return "";
        }
        // Any exception raised while formatting also yields an empty string, the same result as a
        // zero input.
        try {
            Date date = new Date(time);
            return chineseMonthDayFormat.format(date);
        }
        catch(Exception e) {
            return "";
        }
    }

    /**
     * Formats the specified time as compact date string
     * @param time Number of milliseconds since January 1, 1970, GMT
     * @return Formatted compact date string
     */
    public static String formatCompactDate(long time) {
        // Zero gives an empty string rather than the epoch date.
        if (time == 0) {
            return "";
        }
        Date date = new Date(time);
        return compactDateFormat.format(date);
    }

    /**
     * Formats the specified time as date time string
     * @param time Number of milliseconds since January 1, 1970, GMT
     * @return Formatted date time string
     */
    public static String formatDateTime(long time) {
        // Zero gives an empty string rather than the epoch date.
        if (time == 0) {
            return "";
        }
        Date date = new Date(time);
        return dateTimeFormat.format(date);
    }

    /**
     * Formats the current time as compact date string
     * @return Formatted current compact date string
     */
    public static String currentCompactDate() {
        // Uses the device clock and the default time zone.
        return compactDateFormat.format(new Date());
    }

    /**
     * Formats the current time as compact date time string
     * @return Formatted current compact date time string
     */
    public static String currentCompactDateTime() {
        Date date = new Date();
        return compactDateTimeFormat.format(date);
    }

    /**
     * Formats the current time as compact date time string with milliseconds
     * @return Formatted current compact date time string with milliseconds
     */
    public static String currentMillisTimestamp() {
        // Any formatting exception returns an empty string instead of propagating.
        try {
            Date date = new Date();
            return compactDateTimeMillisFormat.format(date);
        }
        catch(Exception e) {
            return "";
        }
    }

    /**
     * Formats the specified time as compact date time string
     * @param timestamp Number of milliseconds since January 1, 1970, GMT
     * @return Formatted timestamp compact date time string, or the input if it cannot be parsed
     */
    public static String formatTimestamp(String timestamp) {
        // The input must be decimal milliseconds, e.g. "1000" gives one second after the epoch,
        // formatted in local time. Any non-numeric text is returned unchanged: null returns null
        // and "" returns "".
        try {
            long time = Long.parseLong(timestamp);
            Date date = new Date(time);
            return compactDateTimeFormat.format(date);
        }
        catch(Exception e) {
            return timestamp;
        }
    }

    /**
     * Formats the current time as time of the day string
     * @return Formatted time of the day string
     */
    public static String currentTimeOfDay() {
        return timeFormat.format(new Date());
    }

}
