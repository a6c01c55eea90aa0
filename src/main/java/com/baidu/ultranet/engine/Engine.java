/*
 * Contract for a pluggable HTTP engine: an availability check, its type, a factory for per-request
 * executors and a fallback flag.
 */
package com.baidu.ultranet.engine;

public interface Engine {
    boolean isAvailable();
    EngineType getType();
    RequestExecutor createExecutor();
    boolean isFallbackSupported();
}
