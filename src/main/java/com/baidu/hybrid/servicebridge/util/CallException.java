/*
 * Checked exception built on AndroidException, with constructors for no detail, a message, a
 * message with a cause, or a cause alone.
 */
package com.baidu.hybrid.servicebridge.util;

import android.util.AndroidException;

public class CallException extends AndroidException {
    public CallException() {
    }

    public CallException(String name) {
        super(name);
    }

    public CallException(String name, Throwable cause) {
        super(name, cause);
    }

    public CallException(Exception cause) {
        super(cause);
    }
}
