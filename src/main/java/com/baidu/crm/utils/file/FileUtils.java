/*
 * Copies one file's bytes onto another in 8 KB chunks. Try-with-resources closes both streams, and
 * any IOException is reported as false.
 */
package com.baidu.crm.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public final class FileUtils {
    private static final Pattern UNIQUE_PATTERN = Pattern.compile("[\\w%+,./=_-]+");
    private static final Pattern FILE_NAME_SYMBOL = Pattern.compile("[\\\\/:\\*\\?\\\"<>|]");

    /**
     * Copies src over dest; returns false when the copy failed.
     */
    public static boolean copyFile(File src, File dest) {
        // The source opens before the destination, so a missing source fails before the
        // destination file is created or truncated.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops at end of stream, when read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
