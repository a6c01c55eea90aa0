/*
 * Lazily builds the cookie manager for the current process together with its action service. In
 * the main process it builds a MajorCookieManager that serves cookie actions; elsewhere it builds
 * a MinorCookieManager that forwards them. Both are cached as a pair, so later calls return the
 * same objects.
 */
package com.baidu.hybrid.servicebridge.cookie;

import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.ActionServiceGetter;
import com.baidu.tuan.core.util.BNCookieManager;

public class BNCookieManagerGetter implements ActionServiceGetter {

    private ActionService actionService = null;

    private BNCookieManager cookieManager;

    @Override
    public synchronized ActionService get(String serviceName) {
        if (actionService != null) {
            return actionService;
        }
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorCookieManager majorCookieManager = new MajorCookieManager(ServiceBridge.getInstance().getBaseContext());
            actionService = majorCookieManager.getActionService();
            cookieManager = majorCookieManager;
        } else {
            MinorCookieManager minorCookieManager = new MinorCookieManager();
            actionService = minorCookieManager.getActionService();
            cookieManager = minorCookieManager;
        }
        return actionService;
    }

    public synchronized BNCookieManager getCookieManager() {
        // Calling get fills both fields; synchronized methods on the same object re-enter, so the
        // lock is held across that call.
        if (cookieManager == null) {
            get(Constants.SERVICE_NAME);
        }
        return cookieManager;
    }
}
