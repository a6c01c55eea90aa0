package com.baidu.crm.apm;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.OnRequestListener;

/**
 * Links request callbacks to a trace: success closes that request's segment, failure drops the
 * whole trace unreported.
 */
class ApmManager$1 implements OnRequestListener {
    public Object key;
    public ApmManager manager;

    @Override
    public void onSuccess(Object method, BaseRequester requester) {
        manager.finishRequestSegment(key, requester);
    }

    @Override
    public void onFail(int errorCode, String errorMessage, BaseRequester request) {
        manager.cancelTrace(key);
    }
}
