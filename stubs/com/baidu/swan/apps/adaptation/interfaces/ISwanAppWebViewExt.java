// Stand-in for com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;

import android.content.Context;

import com.baidu.swan.apps.core.container.NgWebView;

/** The host's hooks on the engine's web views; each one does nothing unless the host overrides it. */
public interface ISwanAppWebViewExt {
    default void c(final NgWebView webView, final String imageUrl) {
    }

    default void b(NgWebView webView) {
    }

    default void f(String text, Context context) {
    }

    default void a(String text, Context context) {
    }

    default void onWebViewDestroy(NgWebView webView) {
    }

    default void onPopItemClick(SwanAppSelectPopView.PopViewCustomItem item, String url, Context context) {
    }

    default void onPageLoadError(String url, Context context) {
    }

    default void onUrlLoad(String url, Context context) {
    }

    default void onScrollChanged(NgWebView webView, int l, int t, int oldl, int oldt, String url, boolean canPullDown) {
    }

    default void onPageFinished(NgWebView webView, String url) {
    }


    default void d(SwanAppSelectPopView.PopViewCustomItem item, String content, Context context) {
    }

    default void e(NgWebView webView, int x, int y, int width, int height, String contentText, boolean reset) {
    }
}
