/*
 * Opens the scan screen through the router and hands a non-empty scan result back to a listener.
 * init must run before startScan so that the "qrCode" overlay page the scan requests is
 * registered.
 */
package com.baidu.newbridge.scan.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.scan.BAScan;
import com.baidu.newbridge.scan.OnScanResultListener;
import com.baidu.newbridge.scan.ScanQrView;

public class ScanManger {

    public static void init() {
        BAScan.registerOverlay("qrCode", ScanQrView.class);
    }

    public static void startScan(Context context, OnScanResultListener listener) {
        BARouterModel routerModel = new BARouterModel("scan");
        routerModel.addParams("INTENT_CALLBACK_RESULT", Boolean.TRUE);
        routerModel.addParams("INTENT_HIDE_BOTTOM_BTN", Boolean.TRUE);
        routerModel.setPage("qrCode");
        BARouter.routeForResult(context, routerModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // The listener is called only on RESULT_OK with an intent whose INTENT_RESULT
                // extra is non-empty; a cancel, a missing intent or an empty string causes no call
                // at all.
                if (resultCode == Activity.RESULT_OK && data != null && listener != null) {
                    String result = data.getStringExtra("INTENT_RESULT");
                    if (!TextUtils.isEmpty(result)) {
                        listener.onResult(result);
                    }
                }
            }
        });
    }
}
