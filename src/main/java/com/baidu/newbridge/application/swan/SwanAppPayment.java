/*
 * Answers ISwanAppPayment without any payment flow. Methods a, c, d, e and signWechatAutoRenew
 * return without calling the PayCallback or Callback they are given. Method b returns false for
 * any context.
 */
package com.baidu.newbridge.application.swan;

import android.app.Activity;
import android.content.Context;

import com.baidu.payment.callback.PayCallback;
import com.baidu.poly.http.Callback;
import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppPayment;

import org.json.JSONObject;

@Service
@Singleton
public class SwanAppPayment implements ISwanAppPayment {
    @Override
    public void a(Context context, JSONObject params, PayCallback closeCallBack) {

    }

    @Override
    public boolean b(Context context) {
        // Holds even for a null context, since the argument is never read.
        return false;
    }

    @Override
    public void c(Activity activity, String signData, PayCallback payCallback) {

    }

    @Override
    public void d(Activity activity, String param, PayCallback callback) {

    }

    @Override
    public void e(Activity activity, String param, Callback<JSONObject> callBack) {

    }

    @Override
    public void signWechatAutoRenew(Activity activity, String param, String extra) {

    }
}
