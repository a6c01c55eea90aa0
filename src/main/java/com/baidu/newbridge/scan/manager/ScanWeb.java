/*
 * Handles scanned http or https links by opening them in the h5 module, with the title bar hidden
 * and going back disabled.
 */
package com.baidu.newbridge.scan.manager;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.scan.handler.ScanBase;

public class ScanWeb extends ScanBase {
    @Override
    public boolean canHandle(String result) {
        return result.startsWith("http://") || result.startsWith("https://");
    }

    @Override
    public void handleResult(String result, Context context) {
        BARouterModel model = new BARouterModel();
        model.setModuleName("h5");
        model.addParams("INTENT_HIND_TITLEBAR", Boolean.TRUE);
        model.addParams("INTENT_URL", result);
        model.addParams("INTENT_CAN_GO_BACK", Boolean.FALSE);
        BARouter.route(context, model);
    }
}
