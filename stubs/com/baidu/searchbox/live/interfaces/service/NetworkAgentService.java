// Stand-in for the live plugin runtime's interface NetworkAgentService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import com.baidu.searchbox.live.interfaces.net.INetWork;
import com.baidu.pyramid.runtime.service.ServiceReference;
public interface NetworkAgentService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "networkagent");

    INetWork buildNetworkInstance();
}
