/*
 * Serves the given streams in array order and moves to the next one whenever the current one
 * reports end of stream, ending only after the last. index marks the current stream and only
 * grows. available counts from the current stream onward.
 */
package com.baidu.tuan.core.util;

import java.io.IOException;
import java.io.InputStream;

/** Reads several streams one after another as one stream; available() is their sum. */
public class ChainInputStream extends InputStream {
    private final InputStream[] streams;
    private int index;

    public ChainInputStream(InputStream[] streams) {
        // A null array acts as no streams, so reads return -1 at once.
        this.streams = streams == null ? new InputStream[0] : streams;
    }

    @Override
    public int read() throws IOException {
        while (index < streams.length) {
            int b = streams[index].read();
            if (b >= 0) {
                return b;
            }
            index++;
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        while (index < streams.length) {
            // Bytes come from the current stream only, never from two in one call: with streams of
            // 3 and 5 bytes, a read of 8 first returns 3.
            int n = streams[index].read(b, off, len);
            if (n >= 0) {
                return n;
            }
            index++;
        }
        return -1;
    }

    @Override
    public int available() throws IOException {
        int sum = 0;
        for (int i = index; i < streams.length; i++) {
            sum += streams[i].available();
        }
        return sum;
    }

    @Override
    public void close() throws IOException {
        // Closes every stream, finished ones included, ignoring their failures.
        for (InputStream s : streams) {
            StreamUtils.closeQuietly(s);
        }
    }
}
