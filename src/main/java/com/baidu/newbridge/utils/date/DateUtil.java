/*
 * Converts between timestamps, Date objects and display strings. Parsing and formatting take a
 * pattern from the caller, and each call builds its own SimpleDateFormat. formatRelativeTime
 * compares a millisecond time against the start of today in the default time zone. From that it
 * picks a clock time, a yesterday label, a weekday name via getWeekdayName, or a full date via
 * formatDate, padding minutes with padTwoDigits.
 */
package com.baidu.newbridge.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间日期工具类
 */
public class DateUtil {
    /**
     * 一周的七天
     */
    static final String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * 字符串时间转为毫秒数
     *
     * @param dateStr 字符串时间
     * @param format  格式
     * @return 错误时返回0
     */
    public static long parseToMillis(String dateStr, String format) {
        // Only ParseException is caught and turned into 0, so an invalid pattern or other runtime
        // error still reaches the caller, and a result of 0 cannot be told apart from the epoch
        // instant.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按格式格式化时间
     *
     * @param date   时间
     * @param format 格式
     * @return 格式化的时间
     */
    public static String formatDate(Date date, String format) {
        String strDate = "";
        // Built outside the try, so an invalid pattern throws to the caller, while any failure
        // inside format leaves the empty default.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            strDate = sdf.format(date);
        } catch (Exception e) {
        }
        return strDate;
    }

    /**
     * 格式化相对时间
     *
     * @param time 毫秒数
     */
    public static String formatRelativeTime(long time) {
        return formatRelativeTime(time, true);
    }

    public static String formatRelativeTime(long time, boolean showHour) {

        // Zero or negative times yield an empty label instead of a date.
        if (time <= 0) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        // 今天的开始时间
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        // A positive delta means the time falls before today's midnight; for example, yesterday at
        // 23:00 gives one hour, which the next branch turns into 昨天 23:00.
        long delta = today.getTimeInMillis() - time;

        // Any time at or after midnight, future times included, shows as hour:minute with the hour
        // left unpadded, e.g. 9:05.
        if (delta <= 0) { // 今天
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            return hour + ":" + padTwoDigits(minute);
        }

        // The bound is inclusive, so exactly yesterday's midnight still counts as yesterday.
        if (delta <= 24 * 60 * 60 * 1000) { // 昨天
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            if (showHour) {
                return "昨天 " + hour + ":" + padTwoDigits(minute);
            } else {
                return "昨天";
            }
        }

        // 六天之内显示星期
        if (delta <= 6 * 24 * 60 * 60 * 1000) {
            // Reached for times more than one day and up to six days before today's midnight; 6 ×
            // 24 × 60 × 60 × 1000 = 518,400,000 still fits in an int.
            String day = getWeekdayName(cal.get(Calendar.DAY_OF_WEEK));
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            if (showHour) {
                return day + " " + hour + ":" + padTwoDigits(minute);
            } else {
                return day;
            }
        }

        // 显示年月日
        if (showHour)
            return DateUtil.formatDate(cal.getTime(), "yyyy/MM/dd HH:mm");
        else
            return DateUtil.formatDate(cal.getTime(), "yyyy/MM/dd");
    }

    /**
     * Prefixes a zero below ten, e.g. 5 becomes 05; here it is applied to minutes only.
     */
    private static String padTwoDigits(int monthOrDay) {
        if (monthOrDay < 10) {
            return "0" + monthOrDay;
        } else {
            return String.valueOf(monthOrDay);
        }
    }

    /**
     * Current date in the default time zone, as year-month-day separated by dashes.
     */
    public static String getToday() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * 获取星期名称
     *
     * @param day 每周的第几天
     */
    private static String getWeekdayName(int day) {
        // Calendar.DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, matching these branches;
        // any value outside 1 to 7 leaves the empty string.
        String week = "";
        if (day == 2) {
            week = "星期一";
        } else if (day == 3) {
            week = "星期二";
        } else if (day == 4) {
            week = "星期三";
        } else if (day == 5) {
            week = "星期四";
        } else if (day == 6) {
            week = "星期五";
        } else if (day == 7) {
            week = "星期六";
        } else if (day == 1) {
            week = "星期日";
        }
        return week;
    }
}
