/*
 * Formats counts against an upper cap and converts arbitrary objects to numbers through their
 * toString text, falling back to a default instead of throwing.
 */
package com.baidu.crm.utils;

public class NumberUtils {
    /**
     * 对int型数据进行格式化，大于max显示成max+
     */
    public static String formatLimited(int number, int max) {
        // Only values strictly above max are capped: with max 99, 99 stays "99" and 100 becomes
        // "99+".
        if (number > max) {
            return max + "+";
        }
        return String.valueOf(number);
    }

    /**
     * Behaves exactly like formatLimited.
     */
    public static String formatCapped(int number, int cap) {
        if (number > cap) {
            return cap + "+";
        }
        return String.valueOf(number);
    }

    public static double toDouble(Object numObject) {
        if (numObject == null) {
            return -1;
        }
        // -1 is returned both for null and for unparseable text, so it cannot be told apart from a
        // real -1.
        double result = -1;
        try {
            result = Double.parseDouble(numObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int toInt(Object intObject) {
        return toIntOrDefault(intObject, -1);
    }

    public static int toIntOrDefault(Object intObject, int defaultInt) {
        if (intObject == null) {
            return defaultInt;
        }
        int result = defaultInt;
        try {
            // parseInt rejects decimals, so "3.5", or a Double whose text is "3.0", falls back to
            // the default.
            result = Integer.parseInt(intObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long toLong(Object longObject) {
        if (longObject == null) {
            return -1;
        }
        long result = -1;
        try {
            result = Long.parseLong(longObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
