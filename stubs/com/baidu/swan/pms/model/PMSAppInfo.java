// Stand-in for com.baidu.swan.pms.model.PMSAppInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.model;

public class PMSAppInfo {
}
