/*
 * View contract for the goods list: exposes its paging list view and receives the currently
 * selected items through onSelectChange.
 */
package com.baidu.newbridge.hotgoods.presenter;

import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.newbridge.common.BaseLoadingView;
import com.baidu.newbridge.hotgoods.model.RecommendItemModel;

import java.util.List;

public interface IGoodsListView extends BaseLoadingView {

    PageListView getListView();

    void onSelectChange(List<RecommendItemModel> selectedItems);
}
