// Stand-in for the live plugin runtime's location callback (outside SDK).
package com.baidu.searchbox.live.interfaces.location;

public interface LocationCallback {
    void onReceiveLocation(LocationInfo locationInfo);

    void onError(String message);
}
