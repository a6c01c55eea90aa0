package com.baidu.hybrid.servicebridge.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Turns the values passed between the page process and the main process into bytes and back
 * (Java serialization; null and failures give an empty array / null).
 */
public class ObjectParser {

    public static byte[] writeValue(Object value) {
        if (value == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static Object readValue(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            return null;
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
