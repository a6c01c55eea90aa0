/*
 * An OkHttp request body that streams a file and reports upload progress. Its length and type come
 * from the file and the media type string. writeTo copies the file into the sink in reads of up to
 * 2048 bytes, flushing after each read. After each read it passes the file size, the bytes sent so
 * far and a percentage to the listener.
 */
package com.baidu.newbridge.communication.utils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 带进度的文件上传
 */
public class FileProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long total, long current, float progress);
    }

    public File file;
    public String mediaType;
    public ProgressListener listener;

    public FileProgressRequestBody(File file, String mediaType, ProgressListener listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    public FileProgressRequestBody() {}

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long len = 0;
            long contentLength = contentLength();
            // read returns -1 at end of file, so an empty file makes no progress calls.
            while ((len = source.read(sink.buffer(), 2048L)) != -1) {
                total += len;
                sink.flush();
                // The percentage runs from 0 to 100; for example, 1024 of 4096 bytes gives 25.0.
                listener.onProgress(contentLength, total, (float) (total * 100.0 / contentLength));
            }
        } finally {
            // Closes the file source even when reading or writing throws.
            Util.closeQuietly(source);
        }
    }
}
