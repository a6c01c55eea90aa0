/*
 * Walks an ordered engine list for one request: nextEngine hands out engines in order, skipping
 * nulls, unavailable engines and those EngineStats flags, and callers report each outcome back to
 * the stats. Without a ServiceHolder only OkHttp is used, with fresh stats. Otherwise the config's
 * list is copied and its stats object is reused directly, with new stats only when the config has
 * none.
 */
package com.baidu.ultranet.engine;

import com.baidu.ultranet.Log;
import com.baidu.ultranet.core.ServiceHolder;
import com.baidu.ultranet.engine.okhttp.OkHttpEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EngineSelector {
    /**
     * Stays empty if the config's list is null or empty, so nextEngine returns null at once.
     */
    public List<Engine> engines = Collections.<Engine>emptyList();
    /**
     * Cursor into engines, advanced past every engine examined, including skipped ones, so each
     * entry is offered at most once per selector.
     */
    public int index = 0;
    public EngineStats stats;

    public EngineSelector() {
        final ServiceHolder holder = ServiceHolder.getInstance();
        if (holder == null) {
            // default use okhttp only
            engines = new ArrayList<Engine>(1);
            engines.add(new OkHttpEngine());
            stats = new EngineStats();
        } else {
            final EngineConfig engine = ServiceHolder.getInstance().getEngine();
            final List<Engine> values = engine.getEngines();
            if (values != null && !values.isEmpty()) {
                engines = new ArrayList<Engine>(values.size());
                engines.addAll(values);
            }
            stats = engine.getStats() != null ? engine.getStats() : new EngineStats();
        }
    }

    public final Engine nextEngine() {
        while (index >= 0 && index < engines.size()) {
            Engine engine = engines.get(index++);
            if (engine == null) {
                continue;
            }
            // Skips an engine when isReliable returns true, which for a non-OKHTTP type means more
            // than two recorded failures.
            if (stats.isReliable(engine)) {
                continue;
            }
            if (!engine.isAvailable()) {
                continue;
            }
            return engine;
        }
        return null;
    }

    public final void reportSuccess(Engine engine) {
        stats.recordSuccess(engine);
        if (Log.isLoggable(5)) {
            Log.warn("ultranet_engine", stats.toString());
        }
    }

    public final void reportFailure(Engine engine) {
        stats.recordFailure(engine);
        if (Log.isLoggable(2)) {
            Log.verbose("ultranet_engine", stats.toString());
        }
    }

    /**
     * True while unexamined entries remain; nextEngine may still return null if all of them are
     * skipped.
     */
    public final boolean hasNext() {
        return index < engines.size();
    }

}
