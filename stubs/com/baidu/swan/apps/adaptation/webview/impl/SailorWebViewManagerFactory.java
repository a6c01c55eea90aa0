// Stand-in for com.baidu.swan.apps.adaptation.webview.impl.SailorWebViewManagerFactory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.webview.impl;

import com.baidu.swan.apps.adaptation.interfaces.IWebViewManagerFactory;

public class SailorWebViewManagerFactory implements IWebViewManagerFactory {
}
