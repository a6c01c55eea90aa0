/*
 * Computes an MD5 digest of a byte array and renders bytes as two-digit hex text. toMd5 hashes the
 * input and then hands the digest to toHexString with an empty separator.
 */
package com.baidu.searchbox.live.model.requester;

import java.security.MessageDigest;
import java.util.Locale;

public class MixMd5Utils {
    public static String toHexString(byte[] bytes, String separator, boolean upperCase) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 maps the signed byte to 0..255, so -1 becomes "ff" instead of a
            // sign-extended "ffffffff".
            String hexString = Integer.toHexString(b & 255);
            if (upperCase) {
                hexString = hexString.toUpperCase(Locale.getDefault());
            }
            // Pads single-digit values, so 0x0a yields "0a" and every byte takes exactly two
            // characters.
            if (hexString.length() == 1) {
                sb.append("0");
            }
            sb.append(hexString);
            // The separator follows every byte including the last, so {1, 2} with ":" gives
            // "01:02:".
            sb.append(separator);
        }
        return sb.toString();
    }

    public static String toMd5(byte[] bytes, boolean upperCase) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(bytes);
            bytes = instance.digest();
        } catch (Exception unused) {
        }
        // A 16-byte MD5 digest comes out as 32 hex characters with no separator.
        return toHexString(bytes, "", upperCase);
    }
}
