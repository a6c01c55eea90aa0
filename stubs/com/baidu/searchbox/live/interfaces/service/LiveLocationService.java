// Stand-in for the live plugin runtime's interface LiveLocationService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import com.baidu.searchbox.live.interfaces.location.LocationCallback;
import com.baidu.searchbox.live.interfaces.location.LocationInfo;
import com.baidu.pyramid.runtime.service.ServiceReference;
public interface LiveLocationService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "location");

    LocationInfo getLocationInfo();

    void requestLocate(LocationCallback callback);
}
