/*
 * Reads an int from a Gson object, falling back to the caller's default.
 */
package com.baidu.schema.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtil {

    public static int getInt(JsonObject jsonObject, String name, int defaultValue) {
        // Any exception, such as from a null object, a non-numeric string or a JSON null, yields
        // defaultValue, and so does a missing key.
        try {
            JsonElement jsonElement = jsonObject.get(name);
            if (jsonElement != null) {
                defaultValue = jsonElement.getAsInt();
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }
}
