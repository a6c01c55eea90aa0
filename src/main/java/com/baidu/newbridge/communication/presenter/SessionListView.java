package com.baidu.newbridge.communication.presenter;

import android.widget.ListView;

/**
 * The screen a session list presenter drives: its list, the loading, empty, content and error
 * states, and the error of a failed new-session poll.
 */
public interface SessionListView {
    ListView getListView();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showLoadingView();

    void showEmptyView();

    void showContentView(String msg);

    void showErrorView(String msg);

    void showNewSessionError(String msg);
}
