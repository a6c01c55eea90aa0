// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
// A billing stand-in: it opens no cashier and takes no money. Every payment answers unpaid
// (status 3) unless a test has called setTestResult.
package com.baidu.poly;

import android.content.Context;
import android.os.Bundle;

import com.baidu.poly.app.PolyPayImpl;
import com.baidu.poly.runtime.i.IPolyAppAbility;
import com.baidu.poly.wallet.paychannel.IChannelAuth;
import com.baidu.poly.wallet.paychannel.IChannelPay;
import com.baidu.poly.wallet.paychannel.IWechatSignAutoRenew;

public class Cashier {
    /** 0 paid, 1 paying, 2 cancelled, 3 failed. */
    public interface PayResultListener {
        void onResult(int statusCode, String msg);
    }

    public static final int UNPAID = 3;
    private static int testResult = UNPAID;

    private final Context context;
    private final int env;
    private final boolean debug;
    private final IPolyAppAbility polyAppAbility;

    private Cashier(Builder builder) {
        context = builder.context;
        env = builder.env;
        debug = builder.debug;
        polyAppAbility = builder.polyAppAbility;
    }

    /** For tests only: the status every later payment answers with. */
    public static void setTestResult(int statusCode) {
        testResult = statusCode;
    }

    public static int getTestResult() {
        return testResult;
    }

    public IPolyAppAbility getPolyAppAbility() {
        return polyAppAbility;
    }

    public void pay(Context context, Bundle arguments, IChannelPay channelPay, IChannelAuth channelAuth,
                    IWechatSignAutoRenew wechatSignAutoRenew, PayResultListener listener) {
        PolyPayImpl.pay(context, arguments, channelPay, channelAuth, wechatSignAutoRenew, listener);
    }

    public static class Builder {
        private Context context;
        private int env;
        private boolean debug;
        private IPolyAppAbility polyAppAbility;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder env(int env) {
            this.env = env;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder polyAppAbility(IPolyAppAbility polyAppAbility) {
            this.polyAppAbility = polyAppAbility;
            return this;
        }

        public Cashier build() {
            return new Cashier(this);
        }
    }
}
