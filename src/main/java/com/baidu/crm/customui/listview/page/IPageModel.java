package com.baidu.crm.customui.listview.page;

import java.util.List;

/**
 * Describes one loaded page and whether all pages are loaded.
 */
public interface IPageModel<T> {

    int getCurrentPage();

    List<T> getPageDataList();

    int getAllListCount();

    boolean isPageLoadAll();
}
