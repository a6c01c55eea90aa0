package com.baidu.newbridge.hotgoods.adapter;

import com.baidu.newbridge.hotgoods.model.RecommendItemModel;

import java.util.List;

/**
 * Told after a goods row was ticked or unticked, with that row and the whole selection.
 */
public interface OnItemSelectListener {
    void onItemSelect(RecommendItemModel item, List<RecommendItemModel> selectedList);
}
