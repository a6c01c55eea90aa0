// Stand-in for the payment cashier SDK (com.baidu.poly, the maker's billing SDK, not in the tree and served by no registry): only the members the tree uses.
package com.baidu.poly.wallet.paychannel;

import android.app.Activity;

import com.baidu.poly.http.Callback;

import org.json.JSONObject;

import java.io.Serializable;

/** The app's Alipay no-password signing; travels as a Serializable intent extra. */
public interface IChannelAuth extends Serializable {
    void aLiAuth(Activity activity, String authInfo, Callback<JSONObject> callback);
}
