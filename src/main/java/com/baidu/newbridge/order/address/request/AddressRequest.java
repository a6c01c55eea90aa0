/*
 * Fetches the address list. The static block registers AddressParam with the
 * /appapi/address/select gateway URL and response type when the class loads, before any instance
 * exists.
 */
package com.baidu.newbridge.order.address.request;

import android.content.Context;

import com.baidu.newbridge.order.address.model.AddressItemModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AddressRequest extends AppRequest {

    static {
        // The anonymous TypeToken subclass keeps the generic List<AddressItemModel> type, which
        // erasure would otherwise lose.
        registerType("地址", AddressParam.class, buildAltGatewayUrl("/appapi/address/select"),
                new TypeToken<List<AddressItemModel>>() {
                }.getType());
    }

    public AddressRequest(Context context) {
        super(context);
    }

    public void requestAddressList(NetworkRequestCallBack<List<AddressItemModel>> callBack) {
        requestWithFlag(new AddressParam(), true, callBack);
    }
}
