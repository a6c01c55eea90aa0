/*
 * Starts an Alipay payment off the main thread and brings the result back on the main thread. pay
 * stores the channel name and the caller's callback in fields, then runs an AliPayTask on the
 * thread pool. The task posts its result to handler, a PayResultHandler on the main looper, and
 * both the task and the handler read the shared fields through the static accessors.
 */
package com.baidu.poly.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.poly.thread.ThreadPoolUtil;
import com.baidu.poly.wallet.paychannel.ChannelPayCallback;
import com.baidu.poly.wallet.paychannel.ChannelPayInfo;

public class AliPayChannel {

    /**
     * Bound to the main looper, so results posted from the worker thread reach the callback on the
     * main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new PayResultHandler(this, Looper.getMainLooper());
    

    public String payChannel;
    public ChannelPayCallback callback;
    public static Handler getHandler(AliPayChannel aliPayChannel) {
        return aliPayChannel.handler;
    }

    public static String getPayChannel(AliPayChannel aliPayChannel) {
        return aliPayChannel.payChannel;
    }
    public static ChannelPayCallback getCallback(AliPayChannel aliPayChannel) {
        return aliPayChannel.callback;
    }

    /**
     * A null info or null payInfo is reported at once on the calling thread as code 3 with a plain
     * message, and no task is started.
     */
    public void pay(Activity activity, ChannelPayInfo info, ChannelPayCallback channelPayCallback) {
        if (info == null || info.payInfo == null) {
            channelPayCallback.onResult(3, "ali pay info error");
            return;
        }
        payChannel = info.channel;
        AliPayTask task = new AliPayTask(this, activity, info);
        // Both fields are set before the task is queued because the task and the handler read them
        // later; a second pay call on the same instance overwrites them.
        callback = channelPayCallback;
        ThreadPoolUtil.execute(task);
    }
}
