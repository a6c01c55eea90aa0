package com.baidu.hybrid.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson of the bridge's argument models; null when the text does not parse. */
public class BNJSGsonHelper {
    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
