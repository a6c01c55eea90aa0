package com.baidu.hybrid.servicebridge.util;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

/**
 * Turns the values passed between the page process and the main process into bytes and back,
 * the way a Parcel writes them (strings, numbers, booleans, arrays, Parcelable and Serializable
 * objects); null gives an empty array, and bytes that do not parse give null.
 */
public class ObjectParser {

    public static byte[] writeValue(Object value) {
        if (value == null) {
            return new byte[0];
        }
        Parcel p = Parcel.obtain();
        try {
            p.writeValue(value);
            return p.marshall();
        } catch (RuntimeException e) {
            return new byte[0];
        } finally {
            p.recycle();
        }
    }

    public static Object readValue(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(bytes, 0, bytes.length);
            p.setDataPosition(0);
            return p.readValue(ObjectParser.class.getClassLoader());
        } catch (RuntimeException e) {
            return null;
        } finally {
            p.recycle();
        }
    }

    public static byte[] toBytes(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(boolean value) {
        return new byte[]{(byte) (value ? 1 : 0)};
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static boolean toBoolean(byte[] bytes, boolean defaultValue) {
        if (bytes == null || bytes.length != 1) {
            return defaultValue;
        }
        return bytes[0] != 0;
    }
}
