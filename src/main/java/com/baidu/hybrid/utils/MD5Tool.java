/*
 * Computes MD5 digests of a byte array or of a file's contents and writes them as 32 lowercase hex
 * characters. Either method returns null on failure.
 */
package com.baidu.hybrid.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5Tool {

    private static String byteArrayToHexString(byte[] data) {
        StringBuilder result = new StringBuilder();
        for (byte b : data) {
            result.append(byteToHexString(b));
        }
        return result.toString();
    }

    private static String byteToHexString(byte channel) {
        final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
                "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        // Java bytes are signed, so negative values are moved into 0..255. For example, -1 becomes
        // 255, which splits into 15 and 15 and gives "ff".
        int n = channel;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String md5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(data);
            return byteArrayToHexString(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(File file) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            // Reads the file in 4 KB chunks, so a large file is never held in memory whole. Any
            // error prints the stack trace and leaves the result null.
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int length = -1;
            while ((length = fis.read(buffer, 0, buffer.length)) != -1) {
                md.update(buffer, 0, length);
            }
            fis.close();
            md5 = byteArrayToHexString(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5;
    }
}
