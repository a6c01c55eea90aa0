/*
 * Screen extension adding content, header and footer preparation hooks, with no call order
 * declared.
 */
package com.baidu.crm.customui.baseview;

public interface PrepareView extends Screen {
    void prepareContentView();
    void prepareHeaderView();
    void prepareFooterView();
}
