/*
 * Parses an object's toString() as a long; null or unparsable input yields -1, the same as a
 * parsed "-1".
 */
package com.baidu.newbridge.utils.function;

public class NumberUtils {

    public static long parseLong(Object obj) {
        long result = -1;
        if (obj == null) return result;
        try {
            result = Long.parseLong(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
