package com.baidu.tuan.core.locationservice;

/**
 * 经纬度监听器,只关注经纬度变化
 */
public interface LonLatListener {
    /**
     * 当位置信息发生变化时调用
     * @param locationService 位置服务
     * @see LocationListener#onLocationChanged(LocationService)
     */
    void onLonLatChanged(LocationService locationService);
}
