/*
 * Tab selection operations, by tag or by index, that BATabAdapter implements.
 */
package com.baidu.barouter.adapter;

public interface IBATabAdapter {
    void selectTabByTag(String tag,boolean isSmoothScroll,boolean needInitUi);

    void selectTabByIndex(int index,boolean isSmoothScroll);

    void switchTabByTag(String tag,boolean isSmoothScroll);

    void showTab(int index,boolean needSmooth,boolean needInitUi);
}
