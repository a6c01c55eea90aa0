// Stand-in for the location SDK's listener type (outside SDK, a device service).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
