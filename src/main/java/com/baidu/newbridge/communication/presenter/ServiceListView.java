package com.baidu.newbridge.communication.presenter;

import com.baidu.newbridge.communication.view.ChatListView;

/**
 * The page of a service account's messages as its presenter sees it.
 */
public interface ServiceListView {

    ChatListView getListLayout();

    void onLoadSuccess();

    void showPageLoadingView();

    void setPageLoadingViewGone();

    void showPageErrorView(String msg);
}
