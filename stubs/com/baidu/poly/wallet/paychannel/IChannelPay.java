// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.wallet.paychannel;

import android.app.Activity;

/** The app's channel dispatcher, handed to Cashier.pay. */
public interface IChannelPay {
    void pay(Activity activity, ChannelPayInfo channelInfo, ChannelPayCallback callback);
}
