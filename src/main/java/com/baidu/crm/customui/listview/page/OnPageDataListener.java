package com.baidu.crm.customui.listview.page;

/**
 * Reports the result of a page load: success or an error.
 */
public interface OnPageDataListener {
    void onLoadSuccess(IPageModel pageModel);

    void onLoadFail(int errNo,String... errMsg);
}
