// Stand-in for com.baidu.swan.apps.engine.load.V8EngineLoadingPolicy (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.engine.load;

public class V8EngineLoadingPolicy {
}
