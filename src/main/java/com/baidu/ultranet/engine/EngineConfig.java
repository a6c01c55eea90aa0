/*
 * Carries the engine list and statistics object that EngineSelector copies from; either may be
 * null.
 */
package com.baidu.ultranet.engine;

import java.util.List;

public final class EngineConfig {
    public EngineStats stats;
    public List<Engine> engines;

    public final EngineStats getStats() {
        return stats;
    }

    public final List<Engine> getEngines() {
        return engines;
    }
}
