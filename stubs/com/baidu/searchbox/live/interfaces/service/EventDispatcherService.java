// Stand-in for the live plugin runtime's interface EventDispatcherService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import java.util.Map;

import com.baidu.pyramid.runtime.service.ServiceReference;
public interface EventDispatcherService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "eventdispatcher");

    void onEvent(String key, Map<String, Object> map);
}
