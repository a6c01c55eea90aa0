/*
 * WebView extension with empty hooks for page finished, scroll, URL load, load error, pop-menu
 * click and destroy events. Each hook receives its event and drops it. No state is kept and no
 * argument is dereferenced, so the hooks can be called in any order, any number of times, even
 * with null arguments.
 */
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt;
import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;

public class DefaultWebViewExt implements ISwanAppWebViewExt {
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt
    public void onPageFinished(NgWebView webView, String url) {
    }

    /**
     * webView, l, t, oldl, oldt, url and canPullDown are all accepted and left unused.
     */
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt
    public void onScrollChanged(NgWebView webView, int l, int t, int oldl, int oldt, String url, boolean canPullDown) {
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt
    public void onUrlLoad(String url, Context context) {
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt
    public void onPageLoadError(String url, Context context) {
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt
    public void onPopItemClick(SwanAppSelectPopView.PopViewCustomItem item, String url, Context context) {
    }

    /**
     * No reference to the WebView is held, so destroy has nothing to release.
     */
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt
    public void onWebViewDestroy(NgWebView webView) {
    }
}
