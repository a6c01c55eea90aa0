/*
 * Handler that turns any message into an expand of its bound pop-view manager.
 */
package com.baidu.crm.marketdialog;

import android.os.Handler;
import android.os.Message;

class PopViewHandler extends Handler {
    public AppMarketPopViewManger manager;

    @Override
    public void handleMessage(Message msg) {
        manager.expand();
    }
}
