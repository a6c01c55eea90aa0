/*
 * On any message, restarts the loader task of roundLoad unless that task is null or the context is
 * a BaseFragActivity whose isShowKickOut returns true.
 */
package com.baidu.newbridge.communication.loop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.newbridge.activity.BaseFragActivity;

class RoundLoadHandler extends Handler {
    public RoundLoad roundLoad;
    public Context context;

    @Override
    public void handleMessage(Message msg) {
        if (RoundLoad.getLoaderTask(roundLoad) == null) {
            return;
        }
        if (context instanceof BaseFragActivity && ((BaseFragActivity) context).isShowKickOut()) {
            return;
        }
        RoundLoad.getLoaderTask(roundLoad).start();
    }
}
