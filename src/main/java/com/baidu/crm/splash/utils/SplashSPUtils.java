/*
 * Persists objects as Gson JSON in the shared preferences file splash_config. Each object is keyed
 * by "data_" plus its class's simple name, so ScreenConfigModel is stored under
 * data_ScreenConfigModel. init must run first; until then reads return null and writes do nothing.
 */
package com.baidu.crm.splash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class SplashSPUtils {

    public static SharedPreferences sharedPreferences;

    /**
     * Opens the file once; later calls keep the first instance, even when given a different
     * Context.
     */
    public static void init(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("splash_config",
                    Context.MODE_MULTI_PROCESS);
        }
    }

    public static <T> T getObject(Class<T> clazz) {
        if (sharedPreferences == null) {
            return null;
        }
        String jsonData = sharedPreferences.getString("data_" + clazz.getSimpleName(), null);
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonData, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveObject(Object object) {
        if (object == null || sharedPreferences == null) {
            return;
        }
        Gson gson = new Gson();
        // If serialization throws, an empty string is stored, and getObject then reads it back as
        // null.
        String jsonData = "";
        try {
            jsonData = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedPreferences.edit().putString("data_" + object.getClass().getSimpleName(), jsonData).apply();
    }

    public static void putInt(String key, int value) {
        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
