package com.baidu.hybrid.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/** Reads fields of a Gson object the way org.json's getters do. */
public class JsonUtil {

    /** A required string field; throws when it is missing or null. */
    public static String getString(JsonObject obj, String name) throws JsonParseException {
        JsonElement e = obj.get(name);
        if (e == null || e.isJsonNull()) {
            throw new JsonParseException("no value for " + name);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A string field, "" when missing (a non-string value as its JSON text). */
    public static String optString(JsonObject obj, String name) {
        JsonElement e = obj == null ? null : obj.get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int optInt(JsonObject obj, String name, int defaultValue) {
        try {
            JsonElement e = obj.get(name);
            return e == null || e.isJsonNull() ? defaultValue : e.getAsInt();
        } catch (Exception ex) {
            return defaultValue;
        }
    }
}
