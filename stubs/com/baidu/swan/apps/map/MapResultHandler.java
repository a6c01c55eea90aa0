// Stand-in for com.baidu.swan.apps.map.MapResultHandler (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.map;

public interface MapResultHandler {
}
