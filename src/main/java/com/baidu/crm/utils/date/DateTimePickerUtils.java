package com.baidu.crm.utils.date;

/**
 * Declares no members, so it offers nothing beyond a default constructor.
 */
public class DateTimePickerUtils {
}
