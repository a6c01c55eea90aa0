// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.wallet.paychannel;

import org.json.JSONObject;

/** What the cashier hands a channel: the channel name and its pay data. */
public class ChannelPayInfo {
    public String channel;
    public JSONObject payInfo;
}
