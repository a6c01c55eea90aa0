// Stand-in for the live plugin runtime's interface AppInfoService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import android.app.Application;
import android.content.Context;

import com.baidu.pyramid.runtime.service.ServiceReference;
public interface AppInfoService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "appinfo");

    Application getApplication();

    String getCloudControlUrl();

    String getCuid();

    String getFFmpegPath();

    String getImAppId();

    String getLiveAppId();

    String getPackageName();

    String getProtocol();

    String getSid();

    float getStaticDeviceScore(Context context);

    String getUA();

    String getVersionCode();

    String getVersionName();

    String getZid();

    boolean isDebug();

    boolean isNightMode();
}
