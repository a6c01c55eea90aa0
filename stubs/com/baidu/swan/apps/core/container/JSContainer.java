// Stand-in for com.baidu.swan.apps.core.container.JSContainer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.container;

public class JSContainer {
}
