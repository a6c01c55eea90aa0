/*
 * Gets the device position through BaiduMapLocation and turns a usable fix into a LocationInfo for
 * the live module. Each requestLocate call starts a new locator. Its listener passes the result to
 * handleLocateResult, which either reports an error or fills a LocationInfo, hands it to the
 * callback and caches it. getLocationInfo returns that cache, so it stays null until the first
 * success and then keeps the latest success, even after later failures.
 */
package com.baidu.newbridge.live.imp

import com.baidu.location.BDLocation
import com.baidu.newbridge.application.NewBridgeApplication
import com.baidu.newbridge.map.utils.BaiduMapLocation
import com.baidu.searchbox.live.interfaces.location.LocationCallback
import com.baidu.searchbox.live.interfaces.location.LocationInfo
import com.baidu.searchbox.live.interfaces.service.LiveLocationService

/**
 * @description 定位功能
 **/
class LiveLocationServiceImpl : LiveLocationService {

    private var locationInfo: LocationInfo? = null

    override fun getLocationInfo(): LocationInfo? {
        return locationInfo
    }

    override fun requestLocate(callback: LocationCallback?) {
        val baiduMapLocation = BaiduMapLocation()
        // The callback may be null. handleLocateResult checks it before each use, so a null
        // callback still updates the cache.
        baiduMapLocation.setLocationListener { location -> handleLocateResult(callback, location) }
        baiduMapLocation.startLocation(NewBridgeApplication.context)
    }

    private fun handleLocateResult(callback: LocationCallback?, location: BDLocation?) {
        // Only a null location or one of these four loc types counts as failure. Any other type,
        // including ones not listed here, is treated as a fix and copied.
        if (location == null
            || BDLocation.TypeOffLineLocationFail == location.getLocType()
            || BDLocation.TypeNetWorkException == location.getLocType()
            || BDLocation.TypeCriteriaException == location.getLocType()
            || BDLocation.TypeServerError == location.getLocType()
        ) {
            if (callback != null) {
                // The same message is sent for null and for all four failure types, so the caller
                // cannot tell them apart.
                callback.onError("定位失败")
            }
            return
        }
        val locationInfo = LocationInfo()
        locationInfo.setCity(location.getCity())
        locationInfo.setLatitude(location.getLatitude())
        locationInfo.setLongitude(location.getLongitude())
        locationInfo.setProvince(location.getProvince())
        locationInfo.setCounty(location.getCountry())
        locationInfo.setDistrict(location.getDistrict())
        locationInfo.setStreet(location.getStreet())
        if (callback != null) {
            callback.onReceiveLocation(locationInfo)
        }
        // The cache is written after the callback runs, so getLocationInfo called from inside
        // onReceiveLocation still returns the previous result.
        this.locationInfo = locationInfo
    }
}
