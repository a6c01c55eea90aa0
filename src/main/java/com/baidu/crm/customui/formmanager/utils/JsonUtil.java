/*
 * Builds one shared Gson that reads double and Double values through a lenient number adapter.
 * fromJson wraps it so that null input, or any failure while parsing, returns null instead of
 * throwing.
 */
package com.baidu.crm.customui.formmanager.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 提供Json反序列化方法
 */
public class JsonUtil {
    /**
     * Reads a JSON null as null and an empty string as NaN. Anything else goes through
     * Double.parseDouble on nextString, which accepts both quoted and bare numbers, so "3.5" and
     * 3.5 both yield 3.5. Unparseable text becomes a JsonSyntaxException.
     */
    public static TypeAdapter<Number> numberAdapter = new TypeAdapter<Number>() {

        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String result = in.nextString();
                if ("".equals(result)) {
                    return Double.NaN;
                }
                return Double.parseDouble(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };
    /**
     * Registered only for double and Double, so int, long and float fields keep Gson's built-in
     * parsing.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(double.class, numberAdapter)
            .registerTypeAdapter(Double.class, numberAdapter)
            .create();

    /**
     * Json反序列化
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        // Catches every Exception, so malformed JSON and the JSON literal null both come back as
        // null and cannot be told apart.
        try {
            return gson.fromJson(json, type);
        } catch (Exception je) {
            je.printStackTrace();
            return null;
        }
    }
}
