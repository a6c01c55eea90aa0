/*
 * An InputStream that opens its real stream from the subclass's wrappedInputStream only when first
 * used. It can drop that stream on reset, so the next call opens a fresh one.
 */
package com.baidu.tuan.core.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * 延迟创建被包装输入流的输入流包装类
 */
public abstract class WrapInputStream extends InputStream {
    public InputStream wrapped;
    public int markCount;
    public IOException ioError;

    public abstract InputStream wrappedInputStream() throws IOException;

    private synchronized InputStream inputStream() throws IOException {
        // A failed open is kept, so every later call rethrows the same IOException without trying
        // again.
        if (ioError != null) {
            throw ioError;
        }
        if (wrapped == null) {
            try {
                wrapped = wrappedInputStream();
            } catch (IOException e) {
                ioError = e;
                throw e;
            }
        }
        return wrapped;
    }

    @Override
    public int available() throws IOException {
        return inputStream().available();
    }

    @Override
    public void close() throws IOException {
        // Closing before the stream was ever opened does nothing.
        if (wrapped == null) {
            return;
        }
        inputStream().close();
    }

    @Override
    public void mark(int readlimit) {
        // Marks made before opening are ignored and not counted.
        if (wrapped != null) {
            wrapped.mark(readlimit);
            markCount++;
        }
    }

    @Override
    public boolean markSupported() {
        if (wrapped == null) {
            return true;
        }
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return inputStream().read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return inputStream().read(buffer, offset, length);
    }
    
    @Override
    public int read(byte[] buffer) throws IOException {
        return inputStream().read(buffer);
    }

    @Override
    public synchronized void reset() throws IOException {
        // With no outstanding mark, reset closes and forgets the stream, so the next read opens a
        // new one from wrappedInputStream. Otherwise it resets the open stream and uses up one
        // mark.
        if (markCount == 0) {
            InputStream old = wrapped;
            wrapped = null;
            if (old != null) {
                old.close();
            }
        } else {
            inputStream().reset();
            markCount--;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return inputStream().skip(byteCount);
    }
}
