// Stand-in for com.baidu.swan.pms.callback.PMSCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.callback;

public class PMSCallback {
}
