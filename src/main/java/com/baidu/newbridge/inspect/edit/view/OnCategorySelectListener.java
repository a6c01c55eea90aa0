/*
 * Callback receiving the selected categories as one list of CategoryListModel.Categories.
 */
package com.baidu.newbridge.inspect.edit.view;

import com.baidu.newbridge.inspect.edit.model.CategoryListModel;

import java.util.List;

public interface OnCategorySelectListener {

    void onCategorySelect(List<CategoryListModel.Categories> categoryList);

}
