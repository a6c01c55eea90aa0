// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.controller;

import android.content.Context;
import android.os.Bundle;

import com.baidu.poly.Cashier;
import com.baidu.poly.app.PolyPayImpl;
import com.baidu.poly.wallet.paychannel.IChannelAuth;
import com.baidu.poly.wallet.paychannel.IChannelPay;
import com.baidu.poly.wallet.paychannel.IWechatSignAutoRenew;
import com.baidu.poly.widget.PolyActivity;

/** Hands the payment to the cashier panel, which answers the listener. */
public class LoginIntercept {
    public static void intercept(Context context, Bundle arguments, IChannelPay channelPay, IChannelAuth channelAuth,
                                 IWechatSignAutoRenew wechatSignAutoRenew, Cashier.PayResultListener listener) {
        PolyActivity.payResultListener = listener;
        PolyPayImpl.openPolyActivity(context, arguments);
    }
}
