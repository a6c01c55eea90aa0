package com.baidu.newbridge.pay;

/**
 *
 * 支付结果回调
 *
 * */
public interface OnPayListener {

    /**
     * 支付回调
     */
    void onPayResult(int result, Object object);

}
