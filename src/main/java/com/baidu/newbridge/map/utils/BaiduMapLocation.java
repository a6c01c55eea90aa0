/*
 * Requests a single device location with address lookup. startLocation builds a fresh client and
 * registers a callback that stops the client on the first result, hands the result to the listener
 * set through setLocationListener, and then posts a "location" event to PrivacyManger. The
 * listener should be set before the result arrives, and stopLocation ends a running request early.
 */
package com.baidu.newbridge.map.utils;

import android.content.Context;

import com.baidu.crm.utils.PrivacyManger;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度地图定位
 */

public class BaiduMapLocation {

    public LocationListener locationListener;
    public LocationClient locationClient;

    public interface LocationListener {
        void onReceiveLocation(BDLocation location);
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Each call creates a new client. If construction throws, the field keeps its earlier value,
     * so on a first call nothing is registered or started.
     */
    public void startLocation(Context context) {
        try {
            locationClient = new LocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        if (locationClient != null) {
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Stopping before forwarding makes each start deliver one result; another fix
                    // needs another startLocation call.
                    locationClient.stop();
                    if (locationListener != null) {
                        locationListener.onReceiveLocation(location);
                    }
                    PrivacyManger.getInstance().postSimpleEvent("location", 1);
                }
            });
            //执行定位
            locationClient.start();
        }

    }

    public void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

}
