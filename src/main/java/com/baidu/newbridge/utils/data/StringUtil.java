/*
 * Static helpers for masking numbers, null-safe string equality and concatenation.
 */
package com.baidu.newbridge.utils.data;

import android.text.TextUtils;

public class StringUtil {


    private StringUtil() {
    }

    /***
     * 脱敏处理
     *
     * @param phoneNumber 待处理的号码
     * @return 第4到第7位替换为星号后的号码，长度不超过7时原样返回
     */
    public static String mask(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() <= 7) {
            return phoneNumber;
        }

        String maskKey = "*";
        int maskLength = 4;

        StringBuilder mask = new StringBuilder();
        // Keeps the first three characters and everything from index 7 on, putting length minus 7
        // stars in place of indices 3 to 6. For example, 12345678901 becomes 123****8901. Only
        // 11-character input keeps its length: nine characters give two stars.
        for (int i = 0; i < phoneNumber.length() - 7; i++) {
            mask.append(maskKey);
        }
        return phoneNumber.substring(0, 3) + mask.toString()
                + phoneNumber.substring(maskLength + 3);
    }

    /**
     * 比较两个字符串是否相等
     *
     * @param s1 第一个字符串
     * @param s2 第二个字符串
     * @return 内容相同或都为null时返回true
     */
    public static boolean equals(String s1, String s2) {
        // s1.equals(s2) already handles s2 being null, so only the both-null case needs the second
        // check.
        if (s1 != null && s1.equals(s2)) {
            return true;
        }
        if (s1 == null && s2 == null) {
            return true;
        }
        return false;
    }

    public static String concat(String... source) {
        if (source == null || source.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String str : source) {
            // Null elements are appended as the text null.
            sb.append(str);
        }
        return sb.toString();
    }

}
