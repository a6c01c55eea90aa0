/*
 * Supplies pages, the main header with its adapter, and optional extra header groups shown above
 * it.
 */
package com.baidu.crm.customui.hover;

import com.baidu.crm.customui.listview.page.OnPageDataListener;

import java.util.List;

public interface IHoverPageListAdapter<T> {
    void loadPage(int pageIndex, OnPageDataListener listener);

    AdapterViewModel createHeaderModel(List<T> items);
    List<AdapterViewModel> getHeaderModels();
}
