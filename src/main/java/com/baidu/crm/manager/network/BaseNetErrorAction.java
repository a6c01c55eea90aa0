/*
 * Base for network error handlers: handleError makes sure the subclass's doAction runs on the
 * Android main thread, and subclasses also supply a custom message.
 */
package com.baidu.crm.manager.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

public abstract class BaseNetErrorAction {

    /**
     * 在主线程中执行错误处理
     */
    public void handleError(final int statusCode, final String errorMsg, final String resultData, final ApiBaseRequest requester) {
        // Already on the main looper, so run synchronously; otherwise post to a main-thread
        // Handler and return before doAction has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doAction(statusCode, errorMsg, requester);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    doAction(statusCode, errorMsg, requester);
                }
            });
        }
    }

    public abstract String getCustomMessage();

    public boolean isIntercepted() {
        return false;
    }

    /**
     * 执行错误详情
     *
     * @param statusCode 状态码
     * @param errorMsg   错误信息
     */
    @Keep
    public abstract void doAction(int statusCode, String errorMsg, ApiBaseRequest requester);

}
