/*
 * Null-safe blank checks: a string is blank when it is null or when trim() leaves it empty, so "
 * " is blank.
 */
package com.baidu.crm.utils.function;

public class JudgmentUtil {
    public static boolean hasNonBlankText(String string) {
        return string != null && string.trim().length() != 0;
    }

    public static boolean isNotBlank(String string) {
        return string != null && string.trim().length() != 0;
    }

    public static boolean isBlank(String str) {
        return !isNotBlank(str);
    }
}
