/*
 * Provides one shared Gson whose int, Integer, double and Double values are read through lenient
 * adapters, plus parse wrappers that return null instead of throwing. Both adapters read the token
 * with nextString, so JSON numbers and numeric strings are accepted alike, JSON null stays null,
 * and an empty string maps to a sentinel value instead of failing.
 */
package com.baidu.crm.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonUtils {
    public static final TypeAdapter<Number> intAdapter = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String result = in.nextString();
                if ("".equals(result)) {
                    // An empty string becomes -1 for integer fields.
                    return -1;
                }
                // Parsing as double first lets decimal text fill an int field: "3.9" becomes 3 by
                // truncation, and out-of-range values clamp, so 1e20 becomes Integer.MAX_VALUE.
                return ((Double) Double.parseDouble(result)).intValue();
            } catch (NumberFormatException e) {
                // Non-numeric text surfaces as Gson's syntax error, which fromJson and
                // fromJsonType then catch.
                throw new JsonSyntaxException(e);
            }
        }
    };
    public static final TypeAdapter<Number> doubleAdapter = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String result = in.nextString();
                if ("".equals(result)) {
                    // An empty string becomes NaN for double fields.
                    return Double.NaN;
                }
                return Double.parseDouble(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    /**
     * Primitive and boxed types are registered separately because Gson looks up adapters by exact
     * type.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class, intAdapter)
            .registerTypeAdapter(Integer.class, intAdapter)
            .registerTypeAdapter(double.class, doubleAdapter)
            .registerTypeAdapter(Double.class, doubleAdapter)
            .create();

    public static<T> T fromJson(String json, Class<T> classOfT) {
        if (json == null) {
            return null;
        }

        try {
            // Any parse or mapping failure is printed and returned as null, so null can mean null
            // input, JSON null or bad input.
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static<T> T fromJsonType(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

}
