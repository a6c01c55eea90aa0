/*
 * Parses and writes JSON through one shared Gson whose int, Integer, double and Double values use
 * lenient adapters. Both adapters read every number token as a string, so "12" and 12 parse alike.
 * Each maps an empty string to a sentinel: -1 for integers, NaN for doubles. The parse helpers
 * turn any failure into null.
 */
package com.baidu.newbridge.utils.function;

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

    /**
     * Reading goes through double, so "3.9" yields 3 and "-2.5" yields -2 (truncation toward
     * zero); text that isn't a number raises JsonSyntaxException.
     */
    public final static TypeAdapter<Number> intAdapter = new TypeAdapter<Number>() {

        @Override
        public void write(JsonWriter jsonWriter, Number number) throws IOException {
            jsonWriter.value(number);
        }

        @Override
        public Number read(JsonReader jsonReader) throws IOException {
            return readNumber(jsonReader);
        }

        public Number readNumber(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // nextString accepts string and number tokens alike; a boolean or object here
                // throws IllegalStateException instead.
                String result = in.nextString();
                if ("".equals(result)) {
                    return -1;
                }
                return Double.valueOf(Double.parseDouble(result)).intValue();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

    };

    /**
     * Same as intAdapter, but keeps the fraction: "2.5" stays 2.5.
     */
    private final static TypeAdapter<Number> doubleAdapter = new TypeAdapter<Number>() {

        @Override
        public void write(JsonWriter jsonWriter, Number number1) throws IOException {
            jsonWriter.value(number1);
        }

        @Override
        public Number read(JsonReader jsonReader) throws IOException {
            return readNumber(jsonReader);
        }

        public Number readNumber(JsonReader in) throws IOException {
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

    };

    /**
     * Registering both primitive and boxed types routes fields of either kind through the
     * adapters; long, float and the rest keep Gson's defaults.
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(int.class, intAdapter)
            .registerTypeAdapter(Integer.class, intAdapter)
            .registerTypeAdapter(double.class, doubleAdapter)
            .registerTypeAdapter(Double.class, doubleAdapter).create();

    /**
     * Returns null for null input or any parse exception, so a null result can't say which of
     * these happened.
     */
    public static <T> T fromJsonType(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJsonClass(String json, Class<T> tClass) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

}
