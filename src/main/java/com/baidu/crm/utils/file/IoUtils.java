/*
 * Reads an entire InputStream into a String, using either the given charset or the platform
 * default. The caller keeps ownership of the stream, which is never closed here.
 */
package com.baidu.crm.utils.file;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class IoUtils {

    public static String readStream(InputStream is) throws IOException {
        return readStreamWithEncoding(is, null);
    }

    public static String readStreamWithEncoding(InputStream is, String encoding) throws IOException {
        // A null stream is rejected before any reader is created.
        if (is == null) {
            throw new IllegalArgumentException("stream may not be null.");
        } else {
            // A null or empty encoding falls back to the file.encoding system property, or to
            // utf-8 when that property is unset.
            if (TextUtils.isEmpty(encoding)) {
                encoding = System.getProperty("file.encoding", "utf-8");
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException.
            InputStreamReader in = new InputStreamReader(is, encoding);
            StringWriter w = new StringWriter();
            char[] tmp = new char[4096];
            int count = in.read(tmp);
            // The reader returns -1 at end of stream, which ends the loop.
            while (count > 0) {
                w.write(tmp, 0, count);
                count = in.read(tmp);
            }
            return w.toString();
        }
    }

    public interface ProgressListener {
    }
}
