// Stand-in for the live plugin runtime's interface AbConfigService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import com.baidu.pyramid.runtime.service.ServiceReference;
public interface AbConfigService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "abconfig");

    boolean getSwitch(String key, boolean defaultValue);

    Object getSwitch(String key);

    String getSwitch(String key, String defaultValue);
}
