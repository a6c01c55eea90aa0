// Stand-in for com.baidu.swan.apps.adaptation.webview.ISwanAppWebViewManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.webview;

public interface ISwanAppWebViewManager {

    Object getUserAgent();
}
