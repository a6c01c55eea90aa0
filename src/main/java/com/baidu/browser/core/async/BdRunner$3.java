package com.baidu.browser.core.async;

import com.baidu.browser.core.util.BdLog;

/*package*/ class BdRunner$3 implements Runnable {

    public BdExecutable executable;
    public BdNotifyListener listener = null;

    @Override
    public void run() {
        executable.setProgressChangedListener(new BdExecutable.ProgressChangedListener() {

        });
        if (listener != null) {
            listener.onStart();
        }

        // A thrown Throwable becomes the result, so it goes to onError. A null result counts as
        // success.
        Object result = null;
        try {
            result = this.executable.call();
        } catch (Throwable t) {
            result = t;
            BdLog.d("runner error", t);
        }
        if (listener != null) {
            // A Throwable returned normally from call is also treated as an error.
            if (result == null || !(result instanceof Throwable)) {
                listener.onSuccess(result);
            } else {
                listener.onError(result);
            }
        }
    }
}
