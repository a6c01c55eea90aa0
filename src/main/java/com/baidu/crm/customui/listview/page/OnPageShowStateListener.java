/*
 * Listener told when a page shows its content or its empty state, with messages.
 */
package com.baidu.crm.customui.listview.page;

public interface OnPageShowStateListener {

    void onPageShow();

    void onPageEmpty(String... messages);

}
