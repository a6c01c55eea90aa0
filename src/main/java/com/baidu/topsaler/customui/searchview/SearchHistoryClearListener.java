package com.baidu.topsaler.customui.searchview;

import android.view.View;

class SearchHistoryClearListener implements View.OnClickListener {
    SearchHistoryLayout layout;

    @Override
    public void onClick(View v) {
        // The layout's history listener must be set before this view is clicked.
        layout.listener.onHistoryCleared();
    }
}
