// Stand-in for com.baidu.swan.apps.engine.AiBaseV8Engine (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.engine;

public class AiBaseV8Engine {
}
