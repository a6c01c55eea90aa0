// Stand-in for com.baidu.swan.apps.framework.apps.INightModeChanged (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.framework.apps;

public interface INightModeChanged {
}
