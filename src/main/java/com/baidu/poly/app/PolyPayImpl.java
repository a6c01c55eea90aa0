/*
 * Starts a cashier payment flow through two static entry points. pay rejects null required
 * arguments, drops any call that comes within one second of the last accepted one, and passes
 * everything on to LoginIntercept. openPolyActivity records the panel-show time and a panel-type
 * statistic, then launches PolyActivity with the same Bundle. The time of the last accepted pay
 * call is static state shared by every caller in the process.
 */
package com.baidu.poly.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.poly.Cashier;
import com.baidu.poly.controller.LoginIntercept;
import com.baidu.poly.statistics.StabilityIndexKt;
import com.baidu.poly.statistics.StatisticsData;
import com.baidu.poly.statistics.StatisticsUtil;
import com.baidu.poly.util.Logger;
import com.baidu.poly.wallet.paychannel.IChannelAuth;
import com.baidu.poly.wallet.paychannel.IChannelPay;
import com.baidu.poly.wallet.paychannel.IWechatSignAutoRenew;
import com.baidu.poly.widget.PolyActivity;

public class PolyPayImpl {
    
    /**
     * Milliseconds of the last pay call that passed the throttle; it starts at 0, so the first
     * call in a process always passes.
     */
    private static long lastPayTime;

    public PolyPayImpl() {
    }
    
    public static void openPolyActivity(Context context, Bundle arguments) {
        Logger.info("cashier pay");
        long startTime =  System.currentTimeMillis();
        StabilityIndexKt.addPanelShowInfo("1", startTime);
        String chosenChannel = arguments.getString("chosenChannel");
        // Defaults to "1" when panelType is missing or not recognised. "NONE" maps to "0" only if
        // a chosen channel is also given, so panelType "NONE" with an empty chosenChannel is still
        // recorded as "1".
        String panelType = "1";
        String tempPanelType = arguments.getString("panelType");
        if (TextUtils.equals(tempPanelType, "NONE") && !TextUtils.isEmpty(chosenChannel)) {
            panelType = "0";
        } else if (TextUtils.equals(tempPanelType, "HALF")) {
            panelType = "1";
        } else if (TextUtils.equals(tempPanelType, "FULL")) {
            panelType = "2";
        }
        StatisticsUtil.event(new StatisticsData("0").addContent("panelType", panelType));
        PolyActivity.startPay(context, arguments);
    }

    /**
     * Throws IllegalArgumentException for a null context, arguments or channelPay; channelAuth,
     * wechatSignAutoRenew and payResultListener are not checked here and go on to LoginIntercept
     * as given.
     */
    public static void pay(Context context, Bundle arguments, IChannelPay channelPay, IChannelAuth channelAuth, IWechatSignAutoRenew wechatSignAutoRenew, Cashier.PayResultListener payResultListener) throws IllegalArgumentException{
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }

        if (arguments == null) {
            throw new IllegalArgumentException("arguments can not be null");
        }

        if (channelPay == null) {
            throw new IllegalArgumentException("channelPay can not be null");
        }

        long now = System.currentTimeMillis();
        // Example: a call at 5000 ms after one accepted at 4400 ms gives 600 < 1000, so it returns
        // without telling payResultListener anything.
        if (now - lastPayTime < 1000) {
            // ignore calls within 1s of the previous one
            Logger.info("cashier pay time interval less than 1s");
            return;
        }
        // Set only for accepted calls, so rejected calls do not extend the window; a call 1000 ms
        // after the last accepted one passes.
        lastPayTime = now;
        LoginIntercept.intercept(context, arguments, channelPay, channelAuth, wechatSignAutoRenew, payResultListener);
    }

}
