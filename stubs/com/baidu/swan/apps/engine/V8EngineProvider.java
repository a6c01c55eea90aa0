// Stand-in for com.baidu.swan.apps.engine.V8EngineProvider (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.engine;

import com.baidu.searchbox.v8engine.thread.V8ThreadDelegatePolicy;
import com.baidu.swan.apps.engine.load.V8EngineLoadingPolicy;

public interface V8EngineProvider {
    AiBaseV8Engine createEngine(String instanceId, V8EngineLoadingPolicy loadingPolicy, V8ThreadDelegatePolicy delegatePolicy);

    String getBasePath();

}
