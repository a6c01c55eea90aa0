/*
 * Wraps a stream and keeps a running total of the bytes that read delivers; count() may be read at
 * any time and never includes the end-of-stream result.
 */
package com.baidu.tuan.core.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Counts the bytes read through it. */
public class CountInputStream extends FilterInputStream {
    private long count;

    public CountInputStream(InputStream in) {
        super(in);
    }

    public long count() {
        return count;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // A result of -1 marks end of stream and adds nothing.
        if (b >= 0) {
            count++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) {
            count += n;
        }
        return n;
    }
}
