package com.baidu.browser.core.async;

import android.os.Message;

/*package*/ class BdRunner$2 extends BdNotifyListener {

    public BdRunner runner;
    public BdNotifyListener listener;

    @Override
    public void onError(Object errorObject) {
        // The super call first runs this listener's own onDone, on the calling thread.
        super.onError(errorObject);
        Message msg = BdRunner.getHandler(runner).obtainMessage();
        msg.obj = new BdRunner.ListenerHolder(listener, 1, errorObject);
        BdRunner.getHandler(runner).sendMessage(msg);
    }

    @Override
    public void onProgress(Object progressObject) {
        super.onProgress(progressObject);
        Message msg = BdRunner.getHandler(runner).obtainMessage();
        msg.obj = new BdRunner.ListenerHolder(listener, 3, progressObject);
        BdRunner.getHandler(runner).sendMessage(msg);
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        Message msg = BdRunner.getHandler(runner).obtainMessage();
        msg.obj = new BdRunner.ListenerHolder(listener, 0, data);
        BdRunner.getHandler(runner).sendMessage(msg);
    }
}
