/*
 * Hands the bridge a single statistics endpoint per getter, built on first request under a lock.
 * The main process gets a CompMajorStatisticsService endpoint, and any other process gets the
 * forwarding CompMinorStatisticsService endpoint.
 */
package com.baidu.hybrid.servicebridge.service.statistics;

import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.ActionServiceGetter;

public class CompStatisticsServiceGetter implements ActionServiceGetter {

    private ActionService compStatisticsService = null;

    /**
     * The serviceName argument is ignored. The first call decides which implementation is cached,
     * and every later call returns that same instance regardless of name.
     */
    @Override
    public ActionService get(String serviceName) {

        synchronized (CompStatisticsServiceGetter.this) {
            if (null != compStatisticsService) {
                return compStatisticsService;
            }

            if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
                compStatisticsService = new CompMajorStatisticsService(
                        ServiceBridge.getInstance().getBaseContext(),
                        ServiceManager.instance().statisticsDomain() + "/lbslogger/nuo/log",
                        ServiceManager.instance().createBasicParamsCreator()) {

                    // The URL is rebuilt from statisticsDomain() on every call, so a domain change
                    // after construction is reflected in later uploads, unlike the URL passed to
                    // the constructor.
                    @Override
                    public String uploadUrl() {
                        return ServiceManager.instance().statisticsDomain() + "/lbslogger/nuo/log";
                    }
                }.getTransferService();
            } else {
                compStatisticsService = new CompMinorStatisticsService().getTransferService();
            }

            return compStatisticsService;
        }
    }
}
