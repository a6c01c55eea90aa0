// Stand-in for com.baidu.swan.apps.api.SwanApiBinding (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api;

public class SwanApiBinding {
}
