/*
 * IOException subtype that CronetExecutor rethrows as is, instead of converting it to
 * EngineException.
 */
package com.baidu.ultranet.engine.cronet;

import java.io.IOException;

public class NonEngineException extends IOException {
    public NonEngineException(String message) {
        super(message);
    }
}
