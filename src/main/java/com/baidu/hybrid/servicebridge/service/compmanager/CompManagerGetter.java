/*
 * Lazily builds and caches the compmanager action service for the current process: the main
 * process gets a MajorCompManager that serves requests, and any other process gets a
 * MinorCompManager that forwards them.
 */
package com.baidu.hybrid.servicebridge.service.compmanager;

import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.ActionServiceGetter;

public class CompManagerGetter implements ActionServiceGetter {
    public ActionService actionService;

    @Override
    public synchronized ActionService get(String serviceName) {
        // The method is synchronized, so concurrent first calls build only one manager, and every
        // later call returns the cached service whatever serviceName is passed.
        if (actionService != null) {
            return actionService;
        }

        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorCompManager majorCompManager = new MajorCompManager(ServiceBridge.getInstance().getBaseContext(),
                    ServiceManager.instance().configService(), ServiceManager.instance().statisticsService());
            actionService = majorCompManager.getActionService();
        } else {
            MinorCompManager compManager = new MinorCompManager(ServiceManager.instance().configService());
            actionService = compManager.getActionService();
        }
        return actionService;
    }
}
