/*
 * OkHttp-backed engine that is always available and supports fallback. Because EngineStats never
 * flags OKHTTP, EngineSelector never skips it, and each createExecutor call returns a new
 * OkHttpExecutor.
 */
package com.baidu.ultranet.engine.okhttp;

import com.baidu.ultranet.engine.Engine;
import com.baidu.ultranet.engine.EngineType;
import com.baidu.ultranet.engine.RequestExecutor;

public final class OkHttpEngine implements Engine {

    @Override
    public final EngineType getType() {
        return EngineType.OKHTTP;
    }

    @Override
    public final RequestExecutor createExecutor() {
        return new OkHttpExecutor();
    }

    @Override
    public final String toString() {
        return EngineType.OKHTTP.toString();
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isFallbackSupported() {
        return true;
    }
}
