/*
 * Lets the call-list presenter ask the screen to show progress before dialling.
 */
package com.baidu.newbridge.mine.msgcenter.presenter;

public interface CallListView {
    void showProgress();
}
