/*
 * Catch-all scan handler that opens the scan module's text result page, passing the raw content as
 * SCAN_CONTENT.
 */
package com.baidu.newbridge.scan.manager;

import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.scan.handler.ScanBase;

public class ScanText extends ScanBase {

    @Override
    public boolean canHandle(String result) {
        // Always true, so this handler must come last in any dispatch list.
        return true;
    }

    @Override
    public void handleResult(String result, Context context) {
        BARouterModel model = new BARouterModel("scan");
        model.setPage("textResult");
        model.addParams("SCAN_CONTENT", result);
        BARouter.route(context, model);
    }
}
