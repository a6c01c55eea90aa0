// Stand-in for com.baidu.swan.apps.pay.panel.PaymentPanelApi (an API of the mini-program engine, not in the tree): the host serves no
// implementation, so each call answers nothing (the module then gives the page "").
package com.baidu.swan.apps.pay.panel;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;

public class PaymentPanelApi extends SwanBaseApi {
    public PaymentPanelApi(ISwanApiContext context) {
        super(context);
    }

    public ISwanApiResult A(String params) {
        return null;
    }

    public ISwanApiResult B(String params) {
        return null;
    }

    public ISwanApiResult C(String params) {
        return null;
    }
}
