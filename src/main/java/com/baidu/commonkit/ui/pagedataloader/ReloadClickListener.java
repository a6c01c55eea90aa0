/*
 * Click listener that restarts paging through reload(); requester must be assigned before any
 * click.
 */
package com.baidu.commonkit.ui.pagedataloader;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    PageDataRequester requester;

    @Override
    public void onClick(View v) {
        requester.reload();
    }
}
