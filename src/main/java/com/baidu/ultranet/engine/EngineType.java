/*
 * Enumerates engine kinds; each constant's asEngine builds a new engine instance of that kind on
 * every call.
 */
package com.baidu.ultranet.engine;

import com.baidu.ultranet.engine.cronet.CronetServiceEngine;
import com.baidu.ultranet.engine.okhttp.OkHttpEngine;

public enum EngineType {
    CRONET {
        @Override
        public final Engine asEngine() {
            return new CronetServiceEngine();
        }
    },
    OKHTTP {
        @Override
        public final Engine asEngine() {
            return new OkHttpEngine();
        }
    };

    public abstract Engine asEngine();
}
