/*
 * Wraps a file RequestBody so that bytes written to the network are reported to a listener, at
 * most once per refreshInterval milliseconds. writeTo wraps the sink it is given in a counting
 * ForwardingSink and lets the file body write through it.
 */
package com.baidu.newbridge.utils.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 支持进度回调的 OkHttp RequestBody 封装
 */
public class ProgressRequestBody extends RequestBody {
    public final RequestBody body;
    public final ProgressListener listener;
    public BufferedSink sink;
    private Sink target;
    /**
     * Read from file.length() at construction; a missing file gives 0, and progress then reports 0
     * percent.
     */
    public long contentLength;
    public int refreshInterval = 500;
    /**
     * Starts at 0, so the first write always reports; it is shared across wrappers, so a retry's
     * first report can be throttled.
     */
    public long lastUpdateTime;

    public ProgressRequestBody(File file, String contentType, ProgressListener listener) {
        this.body = RequestBody.create(MediaType.parse(contentType), file);
        this.listener = listener;
        this.contentLength = file.length();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    public final Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            // Counted per wrapper, so writing to a new target starts again from 0.
            public long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long currentTime = System.currentTimeMillis();
                // Writes inside the interval are not reported, and none is forced at the end, so
                // the last percent delivered can be below 100.
                if (currentTime - lastUpdateTime < refreshInterval) {
                    return;
                }
                if (listener != null) {
                    // For example, 1,048,576 bytes written of 4,194,304 gives 25.0.
                    float percent = contentLength > 0 ? (written * 1.0f / contentLength * 100) : 0;
                    listener.onProgress(contentLength, written, percent);
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        };
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The wrapped sink is built for each new target sink (a retry writes to a new one) and
        // reused while the target stays the same.
        if (this.sink == null || target != sink) {
            target = sink;
            this.sink = Okio.buffer(wrapSink(sink));
        }
        body.writeTo(this.sink);
        this.sink.flush();
    }

    public interface ProgressListener {
        void onProgress(long total, long progress, float percent);
    }
}
