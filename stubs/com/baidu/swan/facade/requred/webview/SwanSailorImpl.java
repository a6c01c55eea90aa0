// Stand-in for com.baidu.swan.facade.requred.webview.SwanSailorImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.requred.webview;

import com.baidu.swan.apps.adaptation.interfaces.ISwanSailor;

public class SwanSailorImpl implements ISwanSailor {
}
