// Stand-in for the live plugin runtime's interface LiveSessionService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import com.baidu.pyramid.runtime.service.ServiceReference;
public interface LiveSessionService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "session");

    String getFirstJumpSource();

    Boolean getShowSmallWindowByUser();

    void foreceResetSession();

    void generateSessionId();

    String getSessionId();

    int getSessionOrder();

    void resetSession();

    void setBaiduAndYYJumpFlag();

    void setClickSmallWindow(boolean flag);

    void setFirstJumpSource(String source);

    void setShowSmallWindowByUser(boolean showByUser);

    void setSmallWindowExistFlag();

    void updateSessionOrder();
}
