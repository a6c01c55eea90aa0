/*
 * Passes package lookup results from the PMS callback on to a PackageGetterBridge. Each result or
 * error is stored on the bridge while holding the bridge's lock, then deliverPending is called
 * under that same lock. Degrade notices are ignored.
 */
package com.baidu.newbridge.nps;

import com.baidu.searchbox.pms.bean.DegradeData;
import com.baidu.searchbox.pms.bean.ErrorInfo;
import com.baidu.searchbox.pms.bean.ResultData;
import com.baidu.searchbox.pms.callback.PackageCallback;

class BridgeResultCallback implements PackageCallback {
    /**
     * Must be set before any callback arrives, as synchronizing on null throws
     * NullPointerException.
     */
    public PackageGetterBridge bridge;

    @Override
    public void onResult(ResultData resultData) {
        synchronized (bridge) {
            bridge.resultData = resultData;
            bridge.deliverPending();
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        synchronized (bridge) {
            bridge.errorInfo = errorInfo;
            bridge.deliverPending();
        }
    }

    @Override
    public void onDegrade(DegradeData degradeData) {
    }
}
