/*
 * Asks the server whether a lead has been paid, by inquiry id, and carries a flag that the payment
 * poll uses to deliver only one result.
 */
package com.baidu.newbridge.pay;

import android.content.Context;

import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

/**
 *
 * 支付请求
 *
 * */
public class PayRequest extends AppRequest {

    static {
        // Runs once when the class loads, binding the parameter class to the gateway path and the
        // result type before any query.
        registerClass("支付", CheckPayResultParam.class,
                AppRequest.buildGatewayUrl("/tob2bworkapp/niche/queryPayed"),
                CheckPayResult.class);
    }

    public boolean payed;

    public PayRequest(Context context) {
        super(context);
    }

    /**
     * 查询支付结果
     */
    public void queryPayResult(String inquiryId, NetworkRequestCallBack<CheckPayResult> requestCallBack) {
        CheckPayResultParam getParams = new CheckPayResultParam();
        getParams.inquiryId = inquiryId;
        requestWithFlagAlt(getParams, false, requestCallBack);
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

}
