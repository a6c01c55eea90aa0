// Stand-in for com.baidu.swan.apps.extcore.base.SwanBaseExtensionCoreManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.extcore.base;

public class SwanBaseExtensionCoreManager {
}
