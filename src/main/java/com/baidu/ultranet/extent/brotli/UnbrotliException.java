/*
 * IOException subtype for Brotli decoder error states; it implements the NoProguard marker.
 */
package com.baidu.ultranet.extent.brotli;

import com.baidu.ultranet.utils.NoProguard;

import java.io.IOException;

public class UnbrotliException extends IOException implements NoProguard {

    public UnbrotliException(String msg) {
        super(msg);
    }

}
