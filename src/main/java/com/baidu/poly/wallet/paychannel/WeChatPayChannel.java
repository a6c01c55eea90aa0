/*
 * Launches a WeChat Pay request from server-provided pay parameters and later turns WeChat's
 * asynchronous response into a result for the caller. pay() checks the parameters, builds a
 * PayReq, checks that WeChat is installed and supports a high enough API level, and sends the
 * request. Only if sending succeeds does it store the caller's callback in a static field.
 * handlerPayResult(), called separately with WeChat's BaseResp, reads that callback and
 * payChannel, records a stat event, reports 0 (success), 2 (user cancel) or 3 (failure), and
 * clears the callback. The static fields are shared between one pay() and the next
 * handlerPayResult(), so a second pay() before the response replaces them.
 */
package com.baidu.poly.wallet.paychannel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.poly.statistics.StabilityIndexKt;
import com.baidu.poly.statistics.StatusResult;
import com.baidu.poly.util.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeChatPayChannel {

    /**
     * Set only after a successful sendReq and cleared by handlerPayResult, so it is non-null only
     * while a launched payment awaits WeChat's answer.
     */
    public static ChannelPayCallback callback;
    /**
     * Written by pay() before its first stat call and read by every stat event in both methods.
     */
    public static String payChannel;

    public static void handlerPayResult(final Context context, final BaseResp resp) {

        // A null response is reported as -1001 with result code 3.
        if (resp == null) {
            StabilityIndexKt.statPayStatus(119102, "3", payChannel, "-1001", "");

            if (callback != null) {
                StatusResult statusResult = new StatusResult("-1001", "微信返回失败");
                callback.onResult(3, statusResult.toString());
            }

        } else {
            if (resp.errCode == 0) {//支付成功
                StabilityIndexKt.statPayStatus(119100, "2", payChannel, resp.errCode + "",
                        "");

                if (callback != null) {
                    StatusResult statusResult = new StatusResult(resp.errCode, "微信支付成功");
                    callback.onResult(0, statusResult.toString());
                }

            } else if (resp.errCode == -2) { //-2微信支付用户取消
                StabilityIndexKt.statPayStatus(119103, "4", payChannel, resp.errCode + "",
                        resp.errStr);

                if (callback != null) {
                    StatusResult statusResult = new StatusResult(resp.errCode, resp.errStr);
                    callback.onResult(2, statusResult.toString());
                }

            } else {
                StabilityIndexKt.statPayStatus(119102, "3", payChannel, resp.errCode + "",
                        resp.errStr);

                if (callback != null) {
                    StatusResult statusResult = new StatusResult(resp.errCode, resp.errStr);
                    callback.onResult(3, statusResult.toString());
                }
            }
        }
        // A second response after this finds callback null, so only its stat event is recorded.
        callback = null;
    }

    /**
     * optString yields an empty string for a missing key, so absent fields become "" rather than
     * throwing. Null input returns a PayReq with no fields set.
     */
    public final PayReq buildPayReq(ChannelPayInfo channelInfo) {
        PayReq req = new PayReq();
        if (channelInfo == null || channelInfo.payInfo == null) {
            return req;
        }
        JSONObject payInfo = channelInfo.payInfo;
        req.appId = payInfo.optString("appid");
        req.partnerId = channelInfo.payInfo.optString("partnerid");
        req.prepayId = channelInfo.payInfo.optString("prepayid");
        // The package value comes from the key "packagealias".
        req.packageValue = channelInfo.payInfo.optString("packagealias");
        req.nonceStr = channelInfo.payInfo.optString("noncestr");
        req.timeStamp = channelInfo.payInfo.optString("timestamp");
        req.sign = channelInfo.payInfo.optString("sign");
        return req;
    }

    public void pay(final Activity activity, ChannelPayInfo channelInfo, final ChannelPayCallback callback) {
        try {
            if (channelInfo == null || channelInfo.payInfo == null) {
                // This early failure happens before payChannel is set and records no stat event.
                callback.onResult(3, "wx pay info error");
                return;
            }

            payChannel = channelInfo.channel;
            PayReq req = buildPayReq(channelInfo);

            // For example, payInfo {"prepayid":"x"} gives appId "", so this returns -104.
            if (req == null || TextUtils.isEmpty(req.appId)) {
                StabilityIndexKt.statPayStatus(119102, "3", payChannel, "-104", "调起微信支付失败");
                StatusResult statusResult = new StatusResult("-104", "调起微信支付失败");
                callback.onResult(3, statusResult.toString());
                return;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            // The app id is registered before the installation, version and send calls on this
            // api.
            api.registerApp(req.appId);
            if (!api.isWXAppInstalled()) {
                StabilityIndexKt.statPayStatus(119102, "3", payChannel, "-101", "没有安装微信");
                Toast.makeText(activity, "您没有安装微信，请选择其他支付方式", Toast.LENGTH_SHORT).show();
                StatusResult statusResult = new StatusResult("-101", "没有安装微信");
                callback.onResult(3, statusResult.toString());
                return;
            }
            // 微信支付所需的最低 SDK 版本
            if (api.getWXAppSupportAPI() < 570425345) {
                StabilityIndexKt.statPayStatus(119102, "3", payChannel, "-102", "微信版本不支持");
                Toast.makeText(activity, "微信版本不支持，请选择其他支付方式", Toast.LENGTH_SHORT).show();
                StatusResult statusResult = new StatusResult("-102", "微信版本不支持");
                callback.onResult(3, statusResult.toString());
                return;
            }

            boolean isSuccess = api.sendReq(req);
            if (!isSuccess) {
                StabilityIndexKt.statPayStatus(119102, "3", payChannel, "-404404", "调起微信支付失败");
                StatusResult statusResult = new StatusResult("-404404", "调起微信支付失败");
                callback.onResult(3, statusResult.toString());
                return;
            }
            // Stored only now, so failed launches leave nothing for handlerPayResult; their
            // callback has already received code 3.
            WeChatPayChannel.callback = callback;
        } catch (Throwable e) {
            StabilityIndexKt
                    .statPayStatus(119102, "3", payChannel, "-404404", "调起微信支付失败");
            if (callback != null) {
                StatusResult statusResult = new StatusResult("-404404", "调起微信支付失败");
                callback.onResult(3, statusResult.toString());
            }
            Logger.error("WeChatPay Error", e);
        }
    }
}
