package com.baidu.hybrid.utils;

import android.content.Context;

import java.lang.reflect.Field;

/** Reads the app's R.styleable by name, so the engine's views need no compile-time R of the host. */
public class Styleable {

    private static Object field(Context context, String name) {
        try {
            Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field f = styleable.getField(name);
            return f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        Object v = field(context, name);
        return v instanceof int[] ? (int[]) v : new int[0];
    }

    public static int getStyleableFieldId(Context context, String name) {
        Object v = field(context, name);
        return v instanceof Integer ? (Integer) v : 0;
    }
}
