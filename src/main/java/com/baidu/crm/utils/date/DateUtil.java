/*
 * Formats and parses dates with SimpleDateFormat in the device's default time zone and locale, and
 * builds chat-style relative timestamps. formatRelativeTime passes needTime = true to
 * formatRelativeTimeDetailed, which measures the gap to today's midnight and then uses
 * padTwoDigits, getWeekdayName or formatDate to build the text. Each method builds its own
 * SimpleDateFormat or Calendar on every call.
 */
package com.baidu.crm.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private static  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getCurrentDate() {
        String dateFormat = "yyyy-MM-dd";
        return formatDate(new Date(), dateFormat);
    }

    /**
     * Any exception thrown while formatting is swallowed, so the caller gets an empty string.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String dateStr = "";
        try {
            dateStr = sdf.format(date);
        } catch (Exception e) {

        }

        return dateStr;
    }

    public static String formatCurrentDate(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /*
    如果是1、2、3、4、5、6、7、8、9则在其前面加0，变成01、02……09
     */
    public static String padTwoDigits(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return String.valueOf(i);
        }
    }

    public static int getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH counts from zero, so adding one gives 1 for January through 12 for
        // December.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);

    }

    public static String formatMillis(long millis, String pattern) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(millis);
        Date date = startCal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static long parseToMillis(String dateStr, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            // A zero result means parsing failed, so it cannot be told apart from the epoch
            // instant.
            return sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * 匹配计算时间差
     *
     * @param millis_create 创建时间毫秒值
     */

    public static String formatRelativeTime(long millis_create) {
        return formatRelativeTimeDetailed(millis_create,true);
    }

    /**
     * 匹配计算时间差
     *
     * @param millis_create 创建时间毫秒值
     */
    public static String formatRelativeTimeDetailed(long millis_create, boolean needTime) {

        // Zero and negative timestamps give an empty string.
        if (millis_create <= 0) return "";
        String result = "";
        //创建时间
        Calendar cal_create = Calendar.getInstance();
        cal_create.setTimeInMillis(millis_create);

        //今天日期
        Calendar cal_today = Calendar.getInstance();
        // These four fields truncate cal_today to local midnight at the start of today.
        cal_today.set(Calendar.HOUR_OF_DAY, 0);//去掉小时
        cal_today.set(Calendar.MINUTE, 0);//去掉分钟
        cal_today.set(Calendar.SECOND, 0);//去掉秒数
        cal_today.set(Calendar.MILLISECOND, 0);//去掉毫秒

        // A positive gap means the creation time lies before today; zero or less means today or
        // later.
        long durationMillisSecond = cal_today.getTimeInMillis() - millis_create;

        // Times from today and future times show as H:mm with the hour unpadded. For example, 9:05
        // shows as "9:05".
        if (durationMillisSecond <= 0) {//当天大于小于的都显示当天的时间
            int hour = cal_create.get(Calendar.HOUR_OF_DAY);
            int minute = cal_create.get(Calendar.MINUTE);
            result = hour + ":" + padTwoDigits(minute);
        } else if (durationMillisSecond <= 86400000) {//昨天 24*60*60*1000=86400000
            int hour = cal_create.get(Calendar.HOUR_OF_DAY);
            int minute = cal_create.get(Calendar.MINUTE);
            result = needTime?"昨天 " + hour + ":" + padTwoDigits(minute):"昨天";
        } else if (durationMillisSecond <= 86400000 * 6) {//6天内显示星期
            int weekOfDay = cal_create.get(Calendar.DAY_OF_WEEK);
            result =getWeekdayName(weekOfDay);
            int hour = cal_create.get(Calendar.HOUR_OF_DAY);
            int minute = cal_create.get(Calendar.MINUTE);
            result = needTime ? result + " " + hour + ":" + padTwoDigits(minute) : result;
        } else {
            // Anything older shows the full date, with the time only when needTime is set.
            result = needTime ?formatDate(cal_create.getTime(), "yyyy/MM/dd HH:mm"):formatDate(cal_create.getTime(), "yyyy/MM/dd");
        }
        return result;
    }

    /**
     * Expects a Calendar.DAY_OF_WEEK value, where 1 is Sunday and 7 is Saturday; any other value
     * gives an empty string.
     */
    public static String getWeekdayName(int weekOfDay) {
        String result = "";
        if(weekOfDay == 2){
            result = "星期一";
        }else if(weekOfDay == 3){
            result = "星期二";
        }else if(weekOfDay == 4){
            result = "星期三";
        }else if(weekOfDay == 5){
            result = "星期四";
        }else if(weekOfDay == 6){
            result = "星期五";
        }else if(weekOfDay == 7){
            result = "星期六";
        }else if(weekOfDay == 1){
            result = "星期日";
        }

        return result;
    }

}
