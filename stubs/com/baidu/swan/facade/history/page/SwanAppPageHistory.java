// Stand-in for com.baidu.swan.facade.history.page.SwanAppPageHistory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.history.page;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageHistory;

public class SwanAppPageHistory implements ISwanAppPageHistory {
}
