/*
 * Copies a flat name/value header array onto a Cronet request builder and pulls out the request
 * body length for the upload.
 */
package com.baidu.ultranet.engine.cronet.bundle;

import org.chromium.net.UrlRequest;

public final class RequestHeaders {

    public static int applyHeaders(UrlRequest.Builder builder, String[] headers, boolean withBody) {
        // Returns -1 when there are no headers, when Content-Length is missing or unparseable, or
        // when withBody is false.
        if (headers == null) return -1;

        if ((headers.length % 2) != 0) {
            throw new IllegalArgumentException("Headers should be name & value pair");
        }

        int length = -1;
        boolean reqContentLength = false;
        for (int i = 0; i < headers.length; i += 2) {
            // Only the first Content-Length is parsed, and only for a request with a body. For
            // example, ["Content-Length","12","Accept-Encoding","gzip"] returns 12 and adds only
            // the Content-Length header.
            if (withBody && !reqContentLength &&
                    "Content-Length".equalsIgnoreCase(headers[i])) {
                reqContentLength = true;
                try {
                    length = Integer.valueOf(headers[i + 1]);
                } catch (NumberFormatException ignore) {}
            }

            // Accept-Encoding headers are not passed on to the request.
            if (!"Accept-Encoding".equalsIgnoreCase(headers[i])) {
                builder.addHeader(headers[i], headers[i + 1]);
            }
        }

        return length;
    }
}
