// Stand-in for com.baidu.swan.apps.runtime.SwanProperties (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.runtime;

public interface SwanProperties {
}
