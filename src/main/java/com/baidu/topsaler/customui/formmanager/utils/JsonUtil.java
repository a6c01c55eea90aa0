/*
 * Parses JSON with one shared Gson whose double and Double fields go through a string-based number
 * adapter. fromJson turns any parse failure into null.
 */
package com.baidu.topsaler.customui.formmanager.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class JsonUtil {

    private static TypeAdapter<Number> numberAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader reader) throws IOException {
            return readNumber(reader);
        }

        @Override
        public void write(JsonWriter writer, Number value) throws IOException {
            writeNumber(writer, value);
        }

        public void writeNumber(JsonWriter writer, Number value) throws IOException {

            writer.value(value);
        }

        // Reads the token with nextString, which also accepts JSON numbers, so both 3.5 and "3.5"
        // yield 3.5. JSON null gives null.
        public Number readNumber(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            try {
                String result = reader.nextString();
                // An empty string gives NaN instead of failing, while text such as "abc" becomes a
                // JsonSyntaxException.
                if ("".equals(result)) {
                    return Double.NaN;
                }
                return Double.parseDouble(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    private static final Gson gson = new GsonBuilder()

            .registerTypeAdapter(Double.TYPE, numberAdapter)
            .registerTypeAdapter(Double.class, numberAdapter)
            .create();

    /**
     * Null input gives null. Any exception, such as that JsonSyntaxException, is printed and also
     * gives null, so callers must check the result.
     */
    public static <T> T fromJson(String string, Type reference) {
        if (string == null) {
            return null;
        }
        try {
            T result = (T) gson.fromJson(string, reference);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
