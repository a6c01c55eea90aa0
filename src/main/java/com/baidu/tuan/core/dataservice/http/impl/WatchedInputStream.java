/*
 * Wraps a stream and reports read byte counts in batches. Single-byte and array reads both feed
 * count, which sums bytes until at least step have passed, hands the total to the listener and
 * starts again. End of stream flushes any remainder.
 */
package com.baidu.tuan.core.dataservice.http.impl;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Tells its listener how many bytes were read each time another step of bytes has gone through. */
public class WatchedInputStream extends FilterInputStream {

    public interface Listener {
        void notify(int readCount);
    }

    private final int step;
    private Listener listener;
    private int pending;

    public WatchedInputStream(InputStream in, int step) {
        super(in);
        // A step below 1 becomes 1, so then every read that returns bytes notifies.
        this.step = Math.max(1, step);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * With step 1000, reads of 600 and 700 give one notify(1300), and a later end of stream with
     * 200 pending gives notify(200); with no listener set, the count keeps growing.
     */
    private void count(int n) {
        if (n > 0) {
            pending += n;
            if (pending >= step && listener != null) {
                listener.notify(pending);
                pending = 0;
            }
        } else if (n < 0 && pending > 0 && listener != null) {
            listener.notify(pending);
            pending = 0;
        }
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        count(b < 0 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        count(n);
        return n;
    }
}
