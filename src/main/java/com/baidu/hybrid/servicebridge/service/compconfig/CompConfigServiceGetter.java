/*
 * Builds the compconfig action service for the current process on the first get call and caches it
 * for later calls. On the main process it wraps a MajorCompConfigService created with
 * ServiceManager's API service and config domain; on any other process it wraps a
 * MinorCompConfigService.
 */
package com.baidu.hybrid.servicebridge.service.compconfig;

import android.content.Context;

import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.ActionServiceGetter;

public class CompConfigServiceGetter implements ActionServiceGetter {
    private final Context context;
    /**
     * Stays null until the first get call and is returned unchanged after that.
     */
    private ActionService service = null;

    public CompConfigServiceGetter(Context context) {
        this.context = context;
    }

    @Override
    public ActionService get(String s) {
        if (service != null) {
            return service;
        }
        ServiceBridge serviceBridge = ServiceBridge.getInstance();
        if (serviceBridge.isRunningOnMainProcess()) {
            MajorCompConfigService service = new MajorCompConfigService(context,
                    ServiceManager.instance().mApiService(), ServiceManager.instance().configDomain());
            this.service = service.getActionService();
        } else {
            MinorCompConfigService service = new MinorCompConfigService();
            this.service = service.getActionService();
        }
        return this.service;
    }
}
