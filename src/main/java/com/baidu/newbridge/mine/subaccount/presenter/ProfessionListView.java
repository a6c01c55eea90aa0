/*
 * Loading-capable screen that gives a presenter its ListView and a show-type value.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import android.widget.ListView;

import com.baidu.newbridge.common.BaseLoadingView;

public interface ProfessionListView extends BaseLoadingView {
    ListView getListView();
    int getShowType();
}
