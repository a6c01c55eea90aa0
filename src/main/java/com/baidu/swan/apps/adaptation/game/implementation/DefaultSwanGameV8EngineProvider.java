/*
 * Default V8EngineProvider that provides no engine: getBasePath and createEngine both return null.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.searchbox.v8engine.thread.V8ThreadDelegatePolicy;
import com.baidu.swan.apps.engine.AiBaseV8Engine;
import com.baidu.swan.apps.engine.V8EngineProvider;
import com.baidu.swan.apps.engine.load.V8EngineLoadingPolicy;

public class DefaultSwanGameV8EngineProvider implements V8EngineProvider {
    @Override
    public String getBasePath() {
        return null;
    }

    @Override
    public AiBaseV8Engine createEngine(String instanceId, V8EngineLoadingPolicy loadingPolicy, V8ThreadDelegatePolicy delegatePolicy) {
        return null;
    }
}
