/*
 * Checked exception for failures while resolving request descriptions; its four constructors take
 * an optional message and cause as Exception does.
 */
package com.baidu.hybrid.provider.prehttp.parse;

import com.baidu.hybrid.utils.NoProguard;

public class PreHttpParseException extends Exception implements NoProguard {
    public PreHttpParseException() {
    }

    public PreHttpParseException(String detailMessage) {
        super(detailMessage);
    }

    public PreHttpParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public PreHttpParseException(Throwable throwable) {
        super(throwable);
    }
}
