package com.baidu.commonkit.httprequester.internal;

/**
 * Request data that marks a request for logging: with debug set, BasicRequest logs its URL, body
 * and reply.
 */
public class HttpTagModel {
    private boolean debug;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
