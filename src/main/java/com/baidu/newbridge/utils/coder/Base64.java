/*
 * Encodes bytes to standard Base64 with = padding and appends a space after every 15
 * four-character groups, that is, after every 60 output characters.
 */
package com.baidu.newbridge.utils.coder;

/**
 * @Description: Base64编码，每15组字符后插入一个空格
 */

public class Base64 {

    private static char[] asciis = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] binaryData) {
        int size = binaryData.length;
        StringBuffer buffer = new StringBuffer(size * 3 / 2);
        int end = size - 3;
        int i = 0;
        int groups = 0;
        while (i <= end) {
            // Packs three bytes into a 24-bit value, and each 6-bit slice of it indexes asciis.
            int bits = (binaryData[i] & 0xFF) << 16 | (binaryData[i + 1] & 0xFF) << 8 | binaryData[i + 2] & 0xFF;
            buffer.append(asciis[bits >> 18 & 0x3F]);
            buffer.append(asciis[bits >> 12 & 0x3F]);
            buffer.append(asciis[bits >> 6 & 0x3F]);
            buffer.append(asciis[bits & 0x3F]);
            i += 3;
            // Because of the post-increment, the space follows the 15th group. For example, 45
            // input bytes give 60 characters plus a trailing space.
            if (groups++ >= 14) {
                buffer.append(" ");
                groups = 0;
            }
        }
        // Two leftover bytes give three characters plus one =, and one leftover byte gives two
        // characters plus ==. Empty input returns an empty string.
        if (i == size - 2) {
            int bits = (binaryData[i] & 0xFF) << 16 | (binaryData[i + 1] & 0xFF) << 8;
            buffer.append(asciis[bits >> 18 & 0x3F]);
            buffer.append(asciis[bits >> 12 & 0x3F]);
            buffer.append(asciis[bits >> 6 & 0x3F]);
            buffer.append("=");
        } else if (i == size - 1) {
            int bits = (binaryData[i] & 0xFF) << 16;
            buffer.append(asciis[bits >> 18 & 0x3F]);
            buffer.append(asciis[bits >> 12 & 0x3F]);
            buffer.append("==");
        }
        return buffer.toString();
    }
}
