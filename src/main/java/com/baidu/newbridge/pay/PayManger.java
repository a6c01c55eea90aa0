/*
 * Runs a payment in three steps. startPay makes sure a login session exists when one is needed,
 * launchCashier turns the order map into a Bundle and opens the aggregate cashier, and after
 * cashier success pollPayResult asks the server every second until a result arrives. OnPayListener
 * receives an int code with optional data: 3 for a missing order map or failed login, 0 for
 * confirmed payment, otherwise the cashier's own code. The context is cast to Activity and
 * BaseFragActivity, so callers must pass such an activity; those casts show and dismiss the
 * waiting dialog across the steps.
 */
package com.baidu.newbridge.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.crm.utils.app.SystemManager;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.login.utlis.PassLoginManager;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.poly.Cashier;
import com.baidu.poly.wallet.paychannel.ChannelPay;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.result.SapiResult;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;

import java.util.Map;

/**
 *
 * 支付管理器
 *
 * */
public class PayManger {

    /**
     * 发起支付
     */
    public void startPay(final Context context, final Map<String, Object> orderMap, boolean hasLogin, final boolean isRefreshCheckPay, final OnPayListener listener) {
        // A null order map ends the flow at once with code 3, before any login or cashier step.
        if (orderMap == null) {
            if (listener != null) {
                listener.onPayResult(3, null);
            }
            return;
        }
        final PassLoginManager passLoginManager = new PassLoginManager();
        final String bduss = passLoginManager.getSession("bduss");
        // 未登录先引导用户登录
        if (TextUtils.isEmpty(bduss) && hasLogin) {
            // On login success the session is read again from SapiAccountManager because the value
            // read above was empty; on failure code 3 is reported.
            passLoginManager.showQuickLogin((Activity) context, new PassLoginManager.PassLoginListener() {
                @Override
                public void onSuccess(SapiResult result) {
                    String session = SapiAccountManager.getInstance().getSession("bduss");
                    orderMap.put("bduss", session);
                    launchCashier(context, orderMap, isRefreshCheckPay, listener);
                }

                @Override
                public void onFailure(SapiResult result) {
                    if (listener != null) {
                        listener.onPayResult(3, null);
                    }
                }
            });
            return;
        }
        // Without hasLogin no session is added, and the cashier is launched with the map as given.
        if(hasLogin) {
            orderMap.put("bduss", bduss);
        }
        launchCashier(context, orderMap, isRefreshCheckPay, listener);
    }

    /**
     * 校验支付结果
     */
    public final void pollPayResult(final Context context, final Map<String, Object> orderMap, final boolean isRefreshCheckPay, final OnPayListener listener) {
        // Reached only from launchCashier with a non-null listener, so the listener is called here
        // without a check.
        if (isRefreshCheckPay) {
            ((BaseFragActivity) context).dismissDialog();
            // 仅返回支付是否完成，未进行实际查询
            listener.onPayResult(0, null);
        }
        else {
            final String  inquiryId = String.valueOf(orderMap.get("inquiryId"));
            final PayRequest request = new PayRequest(context);
            // Polls every 1000 ms, starting at once, under the key KEY_LOOP_PAY. The task is
            // cancelled after a non-null result, or once the page it was started from is closed.
            PollingManager.getInstance().startFixedRate("KEY_LOOP_PAY", 0L, 1000L, new PollingRunnable() {
                @Override
                public void doWork(PollingRunnable pollingRunnable) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        PollingManager.getInstance().cancelTask("KEY_LOOP_PAY");
                        return;
                    }
                    request.queryPayResult(inquiryId, new NetworkRequestCallBack<CheckPayResult>() {
                        @Override
                        public void onSuccess(CheckPayResult data) {
                            // Responses to requests sent before cancellation may still arrive; the
                            // payed flag on the one shared PayRequest lets only the first non-null
                            // result reach the listener.
                            if (data != null && !request.isPayed()) {
                                request.setPayed(true);
                                ((BaseFragActivity) context).dismissDialog();
                                listener.onPayResult(0, data);
                                PollingManager.getInstance().cancelTask("KEY_LOOP_PAY");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 启动收银台
     */
    public final void launchCashier(final Context context, final Map<String, Object> orderMap, final boolean isRefreshCheckPay, final OnPayListener listener) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : orderMap.entrySet()) {
            // Doubles are truncated to whole numbers, so 12.9 is sent as "12"; other values go
            // through String.valueOf, which turns null into "null".
            if (entry.getValue() instanceof Double) {
                bundle.putString(entry.getKey(), String.valueOf(((Double) entry.getValue()).intValue()));
            } else {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // 聚合支付使用的 appId
        bundle.putString("nativeAppId", "YOUR_NATIVE_APP_ID");
        try {
            // If reading the device id throws, the cashier is still opened without a cuid entry.
            bundle.putString("cuid", DeviceId.getCUID(SystemManager.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cashier cashier = new Cashier.Builder()
                .context(NewBridgeApplication.context)
                .env(1)
                .debug(APP.isDebug())
                .polyAppAbility(new PolyAppAbilityImpl())
                .build();
        // Code 0 from the cashier starts polling with the dialog left showing; any other code
        // closes the dialog and is passed through unchanged.
        cashier.pay(context, bundle, new ChannelPay(), null, null, new Cashier.PayResultListener() {
            @Override
            public void onResult(int success, String msg) {
                // Without a listener nobody awaits a result, so no polling is started.
                if (listener != null) {
                    ((BaseFragActivity) context).showDialog(null);
                    if (success == 0) {
                        pollPayResult(context, orderMap, isRefreshCheckPay, listener);
                    } else {
                        ((BaseFragActivity) context).dismissDialog();
                        listener.onPayResult(success, null);
                    }
                } else {
                    ((BaseFragActivity) context).dismissDialog();
                }
            }
        });
    }

}
