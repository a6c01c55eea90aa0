/*
 * Declares the payment entry points: checking whether Alipay is installed, paying through Alipay,
 * UnionPay or Baifubao, paying for or updating an order described as JSON, Alipay authorization,
 * choosing a pay channel, Wechat auto-renew signing, saving state to a Bundle and reading a pay
 * version. The pay methods return nothing and report their outcome through the PayCallback
 * argument, and aLiAuth reports through a JSON Callback.
 */
package com.baidu.payment.ioc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.payment.callback.PayCallback;
import com.baidu.poly.http.Callback;

import org.json.JSONObject;

public interface IPayment {
    boolean isAlipayInstalled(Context context);

    void payWithAlipay(Activity activity, String orderInfo, PayCallback payCallback);

    void payWithUnionPay(Activity activity, JSONObject payInfo, PayCallback payCallback);

    void payWithBaifubao(Activity activity, String orderInfo, PayCallback payCallback);

    void payWithOrder(Context context, JSONObject jsonObject, PayCallback payCallback);

    void updateOrder(Context context, JSONObject jsonObject);

    void aLiAuth(Activity activity, String authInfo, Callback<JSONObject> callback);

    void setPayChannel(String payChannel);

    void signWechatAutoRenew(Activity activity, String params, String extra);

    void saveState(Bundle bundle);

    String getPayVersion(Context context);
}
