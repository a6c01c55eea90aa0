/*
 * Defines the source of paged data and the adapter built for it.
 */
package com.baidu.crm.customui.listview.page;

import java.util.List;

public interface IPageListAdapter<T> {
    void loadPage(int page, OnPageDataListener listener);
    BridgeBaseAdapter<T> createAdapter(List<T> list);
}
