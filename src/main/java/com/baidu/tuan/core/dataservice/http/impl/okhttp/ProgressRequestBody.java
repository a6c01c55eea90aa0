/*
 * Wraps another RequestBody so that each chunk flushed to the network sink reports the running
 * byte total and the delegate's length to a listener. writeTo routes the delegate's output through
 * the counting sink built by sink(Sink), then emits it.
 */
package com.baidu.tuan.core.dataservice.http.impl.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public final RequestBody delegate;
    public final ProgressListener listener;
    public BufferedSink bufferedSink;
    private Sink wrappedSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * Created for each new target sink and reused while the target stays the same, so totalBytes
     * keeps counting across calls to the same target.
     */
    public BufferedSink sink(Sink sink) {
        // A different target gets a new wrapper whose total starts again at 0.
        if (bufferedSink == null || wrappedSink != sink) {
            wrappedSink = sink;
            bufferedSink = Okio.buffer(new ForwardingSink(sink) {
                public long totalBytes = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes count only after the forward succeeds, and updates follow buffer
                    // flushes, not the delegate's individual writes.
                    super.write(source, byteCount);
                    totalBytes += byteCount;
                    listener.update(totalBytes, delegate.contentLength());
                }
            });
        }
        return bufferedSink;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = sink(sink);

        delegate.writeTo(bufferedSink);

        // emit pushes the remaining buffered bytes without closing the target, so the final chunk
        // is reported before writeTo returns.
        bufferedSink.emit();
    }

    @SuppressWarnings("UnusedDeclaration")
    public interface ProgressListener {
        void update(long sentBytes, long totalBytes);
	}
}
