/*
 * Empty utility class with no fields or methods.
 */
package com.baidu.crm.splash.utils;

public class DateCountUtils {
}
