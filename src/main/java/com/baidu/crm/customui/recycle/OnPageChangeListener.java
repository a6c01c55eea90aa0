/*
 * Callback taking a page number, a total page count and a scroll state.
 */
package com.baidu.crm.customui.recycle;

public interface OnPageChangeListener {

    void onPageChanged(int page, int totalPage, int scrollState);

}
