/*
 * Base for a unit of work whose outcome is reported on the main thread. Subclasses implement
 * execute and finish by calling run for success or postResult with a value. Both paths go through
 * a main-looper Handler unless they are already on the main thread. They then record a status and
 * call the listener's onSuccess or onResult, followed by onComplete.
 */
package com.baidu.newbridge.utils.company;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 公司信息请求任务
 */

public abstract class CompanyTask {

    /**
     * Status codes: -1 means never reset, 0 means reset and pending, 1 means succeeded, and 2
     * means a result was delivered.
     */
    private int status = -1;
    private CompanyListener listener;

    /**
     * Bound to the main looper so listener callbacks run on the UI thread, whichever thread
     * finishes the work. A message with what 1 means success; what 2 carries a result in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifySuccess();
                    break;
                case 2:
                    notifyResult(msg);
                    break;
            }
        }
    };

    private void notifySuccess() {
        status = 1;
        if (listener != null) {
            listener.onSuccess();
            listener.onComplete();
        }
    }

    private void notifyResult(Message message) {
        status = 2;
        if (listener != null) {
            listener.onResult(message.obj);
            listener.onComplete();
        }
    }

    public int getStatus() {
        return status;
    }

    public void setListener(CompanyListener listener) {
        this.listener = listener;
    }

    public void reset() {
        status = 0;
    }

    /**
     * 执行
     */
    public abstract void execute();

    /**
     * 执行成功
     */
    public void run() {
        if (isMainThread()) {
            notifySuccess();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 发送结果
     *
     * @param result 结果对象，在主线程中回调给监听器
     */
    public void postResult(Object result) {
        Message message = new Message();
        message.obj = result;
        message.what = 2;
        if (isMainThread()) {
            notifyResult(message);
        } else {
            handler.sendMessage(message);
        }
    }

    /**
     * 是否在主线程里
     *
     * @return 当前线程是主线程时返回true
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
