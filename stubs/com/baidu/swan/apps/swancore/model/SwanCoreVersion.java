// Stand-in for com.baidu.swan.apps.swancore.model.SwanCoreVersion (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.swancore.model;

public class SwanCoreVersion {
}
