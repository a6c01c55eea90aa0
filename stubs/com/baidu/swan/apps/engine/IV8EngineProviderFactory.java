// Stand-in for com.baidu.swan.apps.engine.IV8EngineProviderFactory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.engine;

public interface IV8EngineProviderFactory {
}
