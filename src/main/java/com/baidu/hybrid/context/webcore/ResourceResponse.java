/*
 * Holds a response served to the web view without the network. It converts itself to the platform
 * WebResourceResponse, choosing the short or the full platform constructor by statusCode.
 */
package com.baidu.hybrid.context.webcore;

import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/** A resource the engine serves to the web view in place of the network. */
public class ResourceResponse {
    public final String mimeType;
    public final String encoding;
    public final int statusCode;
    public final String reasonPhrase;
    public final Map<String, String> responseHeaders;
    public final InputStream data;

    public ResourceResponse(String mimeType, String encoding, InputStream data) {
        // A statusCode of 0 marks a response with no status line, so the conversion falls back to
        // the three-argument constructor.
        this(mimeType, encoding, 0, null, null, data);
    }

    public ResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                            Map<String, String> responseHeaders, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    public WebResourceResponse parseToWebResourceResponse() {
        // Any positive status selects the full platform constructor, which exists from API level
        // 21 and refuses a null or empty reason. A reason of "" with status 200 therefore becomes
        // 200 "OK".
        if (statusCode > 0) {
            return new WebResourceResponse(mimeType, encoding, statusCode,
                    reasonPhrase == null || reasonPhrase.isEmpty() ? "OK" : reasonPhrase, responseHeaders, data);
        }
        return new WebResourceResponse(mimeType, encoding, data);
    }
}
