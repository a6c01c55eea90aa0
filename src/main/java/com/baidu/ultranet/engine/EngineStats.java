/*
 * Counts successes and failures per EngineType and decides which engines a selector skips. Every
 * method that touches the map is synchronized on the instance, so one object can be shared by
 * selectors on different threads.
 */
package com.baidu.ultranet.engine;

import java.util.HashMap;
import java.util.Map;

public final class EngineStats {
    /**
     * Keyed by type, so two engine instances of the same type share one counter; an entry is
     * created on its type's first report.
     */
    public final Map<EngineType, Stats2> statsByEngine = new HashMap<EngineType, Stats2>();

    public final synchronized void recordSuccess(Engine engine) {
        Stats2 stats = statsByEngine.get(engine.getType());
        if (stats == null) {
            stats = new Stats2();
            statsByEngine.put(engine.getType(), stats);
        }
        stats.successCount++;
    }

    public final synchronized void recordFailure(Engine engine) {
        Stats2 stats = statsByEngine.get(engine.getType());
        if (stats == null) {
            stats = new Stats2();
            statsByEngine.put(engine.getType(), stats);
        }
        stats.failCount++;
    }

    /**
     * Returns true for a null engine and for a type with over two failures; OKHTTP always gets
     * false, so it is never skipped. Example: three CRONET failures give 3 > 2, so true.
     */
    public final synchronized boolean isReliable(Engine engine) {
        if (engine == null) {
            return true;
        }
        if (engine.getType() == EngineType.OKHTTP) {
            return false;
        }
        Stats2 stats = statsByEngine.get(engine.getType());
        if (stats == null) {
            return false;
        }
        return stats.failCount > 2;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Emits one line per type, such as "CRONET success: 4, fail: 1"; HashMap iteration order
        // is unspecified.
        for (Map.Entry<EngineType, Stats2> entry: statsByEngine.entrySet()) {
            Stats2 stats = entry.getValue();
            builder.append(entry.getKey())
                    .append(" success: ").append(stats == null ? 0 : stats.successCount)
                    .append(", fail: ").append(stats == null ? 0 : stats.failCount).append('\n');
        }
        return builder.toString();
    }

    public static final class Stats2 {
        public long successCount;
        public long failCount;
    }
}
