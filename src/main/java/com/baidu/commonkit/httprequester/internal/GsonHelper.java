package com.baidu.commonkit.httprequester.internal;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for turning JSON text into objects and back. Text that does not parse gives
 * null instead of an exception.
 */
public class GsonHelper {

    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
