// Stand-in for com.baidu.swan.apps.engine.impl.DefaultV8EngineProviderFactory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.engine.impl;

import com.baidu.swan.apps.engine.IV8EngineProviderFactory;

public class DefaultV8EngineProviderFactory implements IV8EngineProviderFactory {
}
