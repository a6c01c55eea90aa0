/*
 * Static helpers with no shared state: digit-string binary conversion, a deep copy by
 * serialization round-trip, substring extraction and single-bit reads. Failures in deepCopy are
 * printed and reported as a null result rather than thrown.
 */
package com.baidu.crm.customui.formmanager.utils;

import com.baidu.crm.customui.formmanager.manager.exception.ClassTypeErrorException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FormJavaTool {
    /**
     * Reads the decimal digits of binNumber as bits, least significant first. For example, 1011
     * gives 1*1 + 1*2 + 0*4 + 1*8 = 11. Every digit is weighted by its place in the same way, so
     * 12 gives 2*1 + 1*2 = 4.
     */
    public static int binaryToDecimal(long binNumber) {
        long reminder;
        int decimal = 0;
        int i = 0;
        while (0 != binNumber) {
            reminder = binNumber % 10;
            decimal = (int) (decimal + reminder * Math.pow(2, i));
            binNumber = binNumber / 10;
            ++i;
        }
        return decimal;
    }

    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T src) {
        T dest = null;
        // This only prints a stack trace and carries on. A non-Serializable src then fails in
        // writeObject with an IOException, which is caught below, and null is returned.
        if(!(src instanceof Serializable)) {
            try {
                throw new ClassTypeErrorException("请实现Serializable接口, 用于对象copy");
            } catch (ClassTypeErrorException classException) {
                classException.printStackTrace();
            }
        }
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            dest = (T) new ObjectInputStream(byteIn).readObject();
            out.close();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (ClassNotFoundException classNotFoundException) {
            classNotFoundException.printStackTrace();
        }
        return dest;
    }

    /**
     * 获取一个字符串，指定位置后的内容
     */
    public static String substringFrom(String text, int position) {
        // Throws StringIndexOutOfBoundsException when position is negative or greater than the
        // length. A position equal to the length gives "".
        return text.substring(position);
    }

    /**
     * 获取a, b两个字符串之间的内容， 并不包含两个字符
     */
    public static String substringBetween(String text, String a, String b) {
        // Takes the first a and the last b. For example, "x[1][2]y" with "[" and "]" returns
        // "1][2". If the last b comes before the first a, substring throws
        // StringIndexOutOfBoundsException.
        int i = text.indexOf(a);
        int j = text.lastIndexOf(b);
        if(i < 0) {
            return "";
        }
        if(j < 0) {
            return "";
        }
        return text.substring(i, j).substring(a.length());
    }
    /**
     * 获取int 类型数据的bit位
     */
    public static int getBit(int val, int position) {
        // Gives 0 or 1 for positions 0 to 30; for example, getBit(6, 1) is (6 & 2) >> 1 = 1. At
        // position 31 the mask is negative, and the arithmetic shift yields -1 when that bit is
        // set.
        return (val & (1 << position)) >> position;
    }
}
