/*
 * Formats and parses dates as "yyyy-MM-dd" through one shared SimpleDateFormat in the default
 * locale and time zone. parse returns null when the text does not begin with a date in that
 * pattern, and ignores any text after the date.
 */
package com.baidu.crm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    public static String format(Date target) {
        return dateFormat.format(target);
    }

    public static Date parse(String target) {
        try {
            return dateFormat.parse(target);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

}
