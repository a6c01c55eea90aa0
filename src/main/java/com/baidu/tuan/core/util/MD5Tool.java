/*
 * Computes MD5 digests of a byte array, of UTF-8 text, or of a file streamed in 8 KB chunks. Each
 * digest's 16 bytes become 32 lower-case hex characters through hex, which NativeTool also calls.
 */
package com.baidu.tuan.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 digests as lower-case hex; null when the input cannot be read. */
public class MD5Tool {

    public static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(String text) {
        return text == null ? null : md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(File file) {
        // Missing paths and directories give null before any digest work starts.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and failure alike. in is still null if the FileInputStream
            // constructor threw, and closeQuietly skips null.
            StreamUtils.closeQuietly(in);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two digits, high nibble first. The 0xf mask drops sign extension, so
            // byte -1 (0xff) yields "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
