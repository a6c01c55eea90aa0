// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.wallet.paychannel;

/** The app's WeChat auto-renew signing, handed to Cashier.pay (the tree passes null). */
public interface IWechatSignAutoRenew {
}
