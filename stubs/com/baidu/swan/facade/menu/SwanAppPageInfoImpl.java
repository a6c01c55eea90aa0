// Stand-in for com.baidu.swan.facade.menu.SwanAppPageInfoImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.menu;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageInfo;

public class SwanAppPageInfoImpl implements ISwanAppPageInfo {
}
