/*
 * Final static holder of regular expressions that capture a declared character set from an HTML
 * http-equiv meta tag, an HTML5 meta tag or an XML declaration.
 */
package com.baidu.commonkit.http;

public final class HttpUtils {

    private static final String TAG = "HttpUtils";

    private static final String[] charsetPatterns = {
            // HTML http-equiv
            "content=\"text/html;\\s*charset=(.*)\"",
            // HTML5
            "<meta charset=\"(.*)\"/>",
            // XML
            "<\\?xml version=\"1\\.0\" encoding=\"(.*)\"\\?>",
    };

}
