/*
 * Reads an Integer leniently. JSON null gives null, and an empty or blank string gives 0. A JSON
 * number is read with getAsInt, and any other primitive is parsed from its trimmed text, so " 42 "
 * gives 42.
 */
package com.baidu.tuan.core.dataservice.mapi.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Reads a Integer that the server may send as a number, a numeric string, "" or null (then 0). */
public class IntAdapter implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        String s = json.getAsString().trim();
        if (s.isEmpty()) {
            return Integer.valueOf("0");
        }
        try {
            return json.getAsJsonPrimitive().isNumber() ? json.getAsInt() : Integer.valueOf(s);
        } catch (NumberFormatException e) {
            // Text that is not a whole number, such as "4.2" sent as a string or "abc", fails here
            // as a JsonParseException.
            throw new JsonParseException(e);
        }
    }
}
