// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.wallet.paychannel;

/** Result of one payment channel: 0 paid, 1 paying, 2 cancelled, 3 failed; msg a StatusResult text. */
public interface ChannelPayCallback {
    void onResult(int statusCode, String msg);
}
