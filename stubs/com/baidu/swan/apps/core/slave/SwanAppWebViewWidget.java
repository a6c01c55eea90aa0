// Stand-in for com.baidu.swan.apps.core.slave.SwanAppWebViewWidget (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.slave;

import com.baidu.swan.apps.core.SwanAppWebViewManager;

public class SwanAppWebViewWidget {
    public boolean needsLoadingAnimation() { return false;
    }

    public boolean needsTitleBar() { return false;
    }

    public String getFrameName() { return null;
    }

    public void loadUrl(String url) {
    }

    public void destroy() {
    }

    public void applyConfig(SwanAppWebViewManager.Config config) {
    }

    public void createWebView() {
    }

    public static class WebViewWidgetClient {
    }
}
