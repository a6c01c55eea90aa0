// Stand-in for the live plugin runtime's interface LiveCustomSettingService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import com.baidu.pyramid.runtime.service.ServiceReference;
public interface LiveCustomSettingService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "customsetting");

    boolean isFreeTrafficMode();
}
