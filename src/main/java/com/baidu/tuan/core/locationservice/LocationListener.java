/*
 * Callback interface notified with the service that reports location changes.
 */
package com.baidu.tuan.core.locationservice;

public interface LocationListener {
    /**
     * 当位置发生改变时调用
     */
    void onLocationChanged(LocationService locationService);
}
