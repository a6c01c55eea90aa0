// Stand-in for com.baidu.swan.apps.ioc.interfaces.ISwanAppPayment (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.ioc.interfaces;

import android.app.Activity;
import android.content.Context;

import com.baidu.payment.callback.PayCallback;
import com.baidu.poly.http.Callback;

import org.json.JSONObject;

public interface ISwanAppPayment {
    void a(Context context, JSONObject params, PayCallback closeCallBack);

    boolean b(Context context);

    void c(Activity activity, String signData, PayCallback payCallback);

    void d(Activity activity, String param, PayCallback callback);

    void e(Activity activity, String param, Callback<JSONObject> callBack);

    void signWechatAutoRenew(Activity activity, String param, String extra);
}
