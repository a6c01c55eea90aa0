/*
 * Supplies data to a paged list: it builds the list adapter over the given rows and fetches one
 * page, reporting through a listener.
 */
package com.baidu.crm.customui.recycle;

import com.baidu.crm.customui.listview.page.OnPageDataListener;

import java.util.List;

public interface IPageRecycleAdapter<T> {
    RecycleBaseAdapter<T> createAdapter(List<T> items);
    void loadPage(int page, OnPageDataListener pageDataListener);
}
