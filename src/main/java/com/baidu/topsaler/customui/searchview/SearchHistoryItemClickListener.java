/*
 * Click handler for one history row. It reports the row's position and its model's text to the
 * layout's listener, and skips this when no listener is set.
 */
package com.baidu.topsaler.customui.searchview;

import android.view.View;

class SearchHistoryItemClickListener implements View.OnClickListener {
    int position;
    SearchHistoryItemModel model;

    SearchHistoryLayout layout;

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onHistoryItemClick(position, model.getText());
        }
    }
}
