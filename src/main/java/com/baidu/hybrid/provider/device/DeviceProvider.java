/*
 * Maps device action names from pages to the action classes that handle them, each registered by
 * name through addAction.
 */
package com.baidu.hybrid.provider.device;

import com.baidu.hybrid.provider.ActionProvider;

/**
 * Dcps设备功能Provider
 */
public class DeviceProvider extends ActionProvider {
    public DeviceProvider() {
        addAction("setScreenRotate", SetScreenRotate.class);
        addAction("call", CallAction.class);
        addAction("createLocalNotification", CreateLocalNotificationAction.class);
        addAction("deleteAllLocalNotification", DeleteAllLocalNotificationAction.class);
        addAction("deleteLocalNotification", DeleteLocalNotificationAction.class);
        addAction("checkLocalNotifyAuthorization", CheckNotificationStatusAction.class);
        // This name is served by OpenAppInfoAction, which only opens the app's settings screen,
        // where the user can change notification access.
        addAction("setLocalNotifyAuthorization", OpenAppInfoAction.class);
        addAction("getTelBook", GetTelBookAction.class);
    }
}
