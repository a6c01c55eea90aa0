/*
 * Declares what a page must offer so callers can show loading, error or empty states, a load
 * dialog, or close it.
 */
package com.baidu.newbridge.common;

import android.content.Context;

public interface BaseLoadingView {

    Context getViewContext();

    void setPageLoadingViewGone();

    void showPageLoadingView();

    void showPageErrorView();

    void showPageErrorView(String tip);

    void showPageEmptyView(String tip);

    void showPageEmptyView();

    void showLoadDialog();

    void dismissLoadDialog();

    void closeActivity();

}
