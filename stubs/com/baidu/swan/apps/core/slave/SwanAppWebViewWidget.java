// Stand-in for com.baidu.swan.apps.core.slave.SwanAppWebViewWidget (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.slave;

public class SwanAppWebViewWidget {
    public static class WebViewWidgetClient {
    }
}
