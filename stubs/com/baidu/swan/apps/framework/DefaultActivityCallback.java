// Stand-in for com.baidu.swan.apps.framework.DefaultActivityCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.framework;

public class DefaultActivityCallback {
}
