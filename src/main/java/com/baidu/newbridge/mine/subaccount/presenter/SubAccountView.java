/*
 * Contract a presenter uses to hand a loaded SubAccountListModel to its view and to reach the
 * view's PageListView.
 */
package com.baidu.newbridge.mine.subaccount.presenter;

import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.mine.subaccount.model.SubAccountListModel;

public interface SubAccountView extends BaseLoadingView {

    void onLoadSuccess(SubAccountListModel model);

    PageListView getPageList();
}
