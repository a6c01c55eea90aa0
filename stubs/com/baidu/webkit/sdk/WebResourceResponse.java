// Stand-in for com.baidu.webkit.sdk.WebResourceResponse (the browser kernel, not in the tree): only the members the tree uses.
package com.baidu.webkit.sdk;

import java.io.InputStream;

/** A response a page's request gets from the app instead of the network. */
public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }
}
