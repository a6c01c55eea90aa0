/*
 * Adapts an Apache HttpEntity to an OkHttp request body, so the entity's content is streamed
 * straight into OkHttp's sink when the request is written.
 */
package com.baidu.tuan.core.dataservice.http.impl.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.BufferedSink;

import org.apache.http.HttpEntity;

public final class HttpEntityBody extends RequestBody {
    public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("application/octet-stream");
    public final HttpEntity entity;
    public final MediaType mediaType;

    public HttpEntityBody(HttpEntity httpEntity, String contentType) {
        this.entity = httpEntity;
        // The media type comes from an explicit contentType first, then from the entity's
        // Content-Type header, and finally falls back to application/octet-stream.
        if (contentType != null) {
            mediaType = MediaType.parse(contentType);
        } else {
            if (httpEntity.getContentType() != null) {
                mediaType = MediaType.parse(httpEntity.getContentType().getValue());
            } else {
                mediaType = DEFAULT_MEDIA_TYPE;
            }
        }
    }

    @Override
    public long contentLength() {
        // Apache entities report a negative length such as -1 when the length is unknown. OkHttp
        // then sends the body without a fixed length.
        long httpLen = entity.getContentLength();
        return httpLen;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        entity.writeTo(bufferedSink.outputStream());
    }

}
