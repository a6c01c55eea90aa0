package com.baidu.crm.customui.listview.page;

/**
 * errMsg is forwarded as-is to the error view.
 */
public interface OnPageDataListener {
    void onPageData(IPageModel pageModel);

    void onPageError(int errNo,String... errMsg);
}
