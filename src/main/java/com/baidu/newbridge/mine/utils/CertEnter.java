/*
 * Polls the server until a cert check request succeeds for the current user, then remembers that
 * success per user in preferences so later starts skip the poll. startCertCheck stores a new
 * handler and key in static fields and sends one message if the stored flag is false. Each message
 * sends a request: success writes the flag and sends nothing more, while failure queues another
 * message 5000 ms later through the static handler.
 */
package com.baidu.newbridge.mine.utils;

import android.os.Handler;
import android.os.Message;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * 轮询 是否完成信息注册
 **/

public class CertEnter {

    /**
     * Static so the nested CertHandler can reach the current handler and key; a later
     * startCertCheck replaces both.
     */
    public static CertHandler handler;
    public static String certKey;

    public void stop() {
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
    }

    public void startCertCheck() {
        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one, such as the main thread.
        handler = new CertHandler();
        // The key is per user; for example, user id 123 gives "123_certenter".
        certKey = AccountUtils.getInstance().getUserId() + "_certenter";
        boolean cert = PreferencesUtil.getBoolean(certKey, false);
        if (!cert) {
            handler.sendEmptyMessage(0);
        }
    }

    public static CertHandler getHandler() {
        return handler;
    }

    public static String getCertKey() {
        return certKey;
    }

    public static class CertHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            NameCardInfoRequest request = new NameCardInfoRequest(null);
            request.requestCertEnt(new NetworkRequestCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The flag is stored and no new message is queued, which ends the polling.
                    PreferencesUtil.putBoolean(getCertKey(), true);

                }

                @Override
                public void onFail(String msg) {
                    // After stop the static handler is null, which stops the 5000 ms retry
                    // loop.
                    if (getHandler() != null) {
                        getHandler().sendEmptyMessageDelayed(0, 5000);
                    }

                }
            });
        }
    }
}
