// Stand-in for com.baidu.swan.apps.adaptation.webview.ISwanAppSlaveManager (the mini-program engine, not in the tree):
// the web views of a page.
package com.baidu.swan.apps.adaptation.webview;

import com.baidu.swan.apps.core.container.NgWebView;

public interface ISwanAppSlaveManager {
    NgWebView getWebView();
}
