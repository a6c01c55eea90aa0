/*
 * Checked exception built on AndroidException, with the same four constructors as CallException:
 * empty, message, message with cause, and cause alone.
 */
package com.baidu.hybrid.servicebridge.util;

import android.util.AndroidException;

public class FatalException extends AndroidException {
    public FatalException() {
    }

    public FatalException(String name) {
        super(name);
    }

    public FatalException(String name, Throwable cause) {
        super(name, cause);
    }

    public FatalException(Exception cause) {
        super(cause);
    }
}
