// Stand-in for com.baidu.swan.apps.lightframe.SwanAppLoadInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lightframe;

public class SwanAppLoadInfo {
    public Object configData;
}
