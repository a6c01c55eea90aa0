/*
 * Fetches the IM parameters needed to contact a buyer. The static block ties IMParam to the
 * getimparams gateway path and to IMParamModel as the result. requestIMParam then sends one
 * IMParam with the given passport id.
 */
package com.baidu.newbridge.order.im.request;

import android.content.Context;

import com.baidu.newbridge.order.im.model.IMParamModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class ContactBuyerRequest extends AppRequest {

    static {
        // Runs once when the class loads, so this mapping is in place before any instance can send
        // a request.
        registerClass("IM", IMParam.class, buildAltGatewayUrl("/appapi/im/getimparams"), IMParamModel.class);

    }

    public ContactBuyerRequest(Context context) {
        super(context);
    }


    /**
     * 联系买家
     */
    public void requestIMParam(String passportId, NetworkRequestCallBack<IMParamModel> callBack) {
        IMParam imParam = new IMParam();
        imParam.setPassportId(passportId);
        requestWithFlag(imParam, true, callBack);
    }

}
