// Stand-in for com.baidu.swan.apps.framework.DefaultActivityCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.framework;

import com.baidu.swan.apps.core.container.NgWebView;

import android.content.Context;
import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;

import android.view.KeyEvent;

public class DefaultActivityCallback {
    public void e(NgWebView webView, int x, int y, int width, int height, String contentText, boolean reset) {
    }

    public void d(SwanAppSelectPopView.PopViewCustomItem item, String content, Context context) {
    }

    public void c() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) { return false;
    }

}
