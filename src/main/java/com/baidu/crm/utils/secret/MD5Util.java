/*
 * Hex-encodes byte arrays and returns MD5 digests of byte arrays as hex strings through
 * MessageDigest. When the class loads, it also fills a public 256-entry table for a 64-bit
 * reflected CRC built from a fixed polynomial.
 */
package com.baidu.crm.utils.secret;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static long[] crcTable = new long[256];

    /* Making logic for calculating crc parameters */
    static {
        long crcValue;
        long polynomial = -7661587058870466123L;
        // Each index is pushed through eight one-bit steps, XORing in the polynomial whenever the
        // low bit is set.
        for (int i = 0; i < 256; ++i) {
            crcValue = i;
            for (int j = 8; j > 0; --j) {
                if ((crcValue & 1) == 1) {
                    crcValue = (crcValue >> 1) ^ polynomial;
                } else {
                    crcValue >>= 1;
                }
            }
            crcTable[i] = crcValue;
        }
    }


    /**
     * byte 转 十六进制
     *
     * @param bts byte数组
     * @return 将每个byte转换成十六进制的数字。
     */
    public static String bytesToHex(byte[] bts, String sign, boolean isUpperCase) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bts.length; i++) {
            // The 0xFF mask maps a negative byte to 0..255, so -1 becomes "ff" and not "ffffffff".
            String s = Integer.toHexString(0xFF & bts[i]);
            if (isUpperCase) {
                s = s.toUpperCase();
            }
            // Single digits are left-padded, so 0x0a gives "0a" and every byte takes exactly two
            // characters.
            if (s.length() == 1) {
                sb.append("0");
            }
            // The separator follows every byte, including the last, so ":" gives "0a:ff:".
            sb.append(s).append(sign);
        }
        return sb.toString();
    }

    /**
     * 说明:MD5加密实现算法
     *
     * @param isUpperCase 输出的md5，大小写
     */
    public static String md5(byte[] src, boolean isUpperCase) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(src);
            // The 16-byte digest becomes 32 hex characters with no separator.
            return bytesToHex(messageDigest.digest(), "", isUpperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

}
