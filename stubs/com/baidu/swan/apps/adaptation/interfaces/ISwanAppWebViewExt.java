// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;

import android.content.Context;

import com.baidu.swan.apps.core.container.NgWebView;

public interface ISwanAppWebViewExt {
    void c(final NgWebView webView, final String imageUrl);

    void b(NgWebView webView);

    void f(String text, Context context);

    void a(String text, Context context);

    void onWebViewDestroy(NgWebView webView);

    void onPopItemClick(SwanAppSelectPopView.PopViewCustomItem item, String url, Context context);

    void onPageLoadError(String url, Context context);

    void onUrlLoad(String url, Context context);

    void onScrollChanged(NgWebView webView, int l, int t, int oldl, int oldt, String url, boolean canPullDown);

    void onPageFinished(NgWebView webView, String url);

}
