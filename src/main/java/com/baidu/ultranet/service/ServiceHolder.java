package com.baidu.ultranet.service;

import com.baidu.ultranet.a.AnalystHolder;
import com.baidu.ultranet.b.UltraNetBridge;
import com.baidu.ultranet.engine.EngineConfig;

public class ServiceHolder {
    /**
     * {@link UltraNetBridge} of the bound UltraNet service, {@code null} while not connected
     */
    public UltraNetBridge service;

    public AnalystHolder settings;

    public EngineConfig engine;

    public final boolean isBound() {
        return service != null;
    }

    public final UltraNetBridge getService() {
        return service;
    }

    public final EngineConfig getEngine() {
        return engine;
    }

    public final AnalystHolder getSettings() {
        return settings;
    }

    public static ServiceHolder instance = null;

    public static ServiceHolder getInstance() {
        return instance;
    }

}
