package com.baidu.commonkit.util;

import java.lang.reflect.Field;

/**
 * Reads fields by name.
 */
public class ReflectionUtils {

    /**
     * Value of the named static field of the named class, or null when either is missing.
     */
    public static Object getStaticField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
