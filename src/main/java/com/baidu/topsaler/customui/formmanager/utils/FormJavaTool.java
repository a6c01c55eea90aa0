/*
 * Static helpers for form parsing: binary-weighted decimal digits, substring cuts, a
 * serialization-based deep copy and a single-bit read.
 */
package com.baidu.topsaler.customui.formmanager.utils;

import com.baidu.topsaler.customui.formmanager.manager.exception.ClassTypeErrorException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 为Manager提供的工具类, 主要完成对象的copy、截串等操作
 */

public class FormJavaTool {

    /**
     * Weights each decimal digit by a power of two, lowest first, so 101 gives 1+0*2+1*4 = 5. A
     * digit 2 is not rejected, so 12 gives 2+1*2 = 4.
     */
    public static int parseBinaryDigits(long input) {
        int ret = 0;
        int init = 0;
        while (input != 0) {
            long bit = input % 10;
            ret += bit * Math.pow(2, init);
            input = input / 10;
            ++init;
        }
        return ret;
    }

    public static String substringFrom(String pattern, int from) {
        return pattern.substring(from);
    }

    /**
     * Returns the text after the first start and up to the last end, so "a[x]b]" with "[" and "]"
     * gives "x]b". It returns "" if either is absent.
     */
    public static String substringBetween(String pattern, String start, String end) {

        int startIndex = pattern.indexOf(start);
        int endIndex = pattern.lastIndexOf(end);

        if (startIndex < 0) {
            return "";
        }
        if (endIndex < 0) {
            return "";
        }

        String ruleStr = pattern.substring(startIndex, endIndex);
        return ruleStr.substring(start.length());
    }


    /**
     * 对象复制
     */
    public static <T> T deepCopy(T argc) {

        // A non-Serializable argument only prints a stack trace here. writeObject then fails with
        // NotSerializableException, which is caught below, and null is returned.
        if (!(argc instanceof Serializable)) {
            try {
                throw new ClassTypeErrorException("请实现Serializable接口, 用于对象copy");
            } catch (ClassTypeErrorException e) {
                e.printStackTrace();
            }
        }

        T obj = null;
        try {
            //写入字节流
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream obs = new ObjectOutputStream(out);
            obs.writeObject(argc);
            //分配内存，写入原始对象，生成新对象
            ByteArrayInputStream ios = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(ios);
            //返回生成的新对象
            obj = (T) ois.readObject();
            obs.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns bit idx of x: x=6 with idx=1 gives mask 2 and result 1. For idx 31 the arithmetic
     * shift yields -1 when the bit is set.
     */
    public static int getBit(int x, int idx) {
        int mask = 1 << idx;
        return (x & mask) >> idx;
    }

}
