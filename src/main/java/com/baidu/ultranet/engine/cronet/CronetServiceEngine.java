/*
 * The engine reports type CRONET, and its availability follows the process-wide ServiceHolder.
 * Each createExecutor call builds a new CronetExecutor, and the engine never offers fallback.
 */
package com.baidu.ultranet.engine.cronet;

import com.baidu.ultranet.core.ServiceHolder;
import com.baidu.ultranet.engine.Engine;
import com.baidu.ultranet.engine.EngineType;
import com.baidu.ultranet.engine.RequestExecutor;

/**
 * Available only while a ServiceHolder exists and is bound.
 */
public final class CronetServiceEngine implements Engine {
    @Override
    public final boolean isAvailable() {
        final ServiceHolder holder = ServiceHolder.getInstance();
        // The null check runs first, so isBound is never called on a missing holder.
        return holder != null && holder.isBound();
    }

    @Override
    public final EngineType getType() {
        return EngineType.CRONET;
    }

    @Override
    public final RequestExecutor createExecutor() {
        return new CronetExecutor();
    }

    @Override
    public final String toString() {
        return EngineType.CRONET.toString();
    }

    @Override
    public final boolean isFallbackSupported() {
        return false;
    }
}
