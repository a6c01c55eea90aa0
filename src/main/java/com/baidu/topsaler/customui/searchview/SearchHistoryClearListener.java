package com.baidu.topsaler.customui.searchview;

import android.view.View;

class SearchHistoryClearListener implements View.OnClickListener {
    SearchHistoryLayout layout;

    @Override
    public void onClick(View v) {
        // Nothing is notified while the layout has no history listener.
        if (layout.listener != null) {
            layout.listener.onHistoryCleared();
        }
    }
}
