/*
 * Stand-in for com.baidu.searchbox.common.security.DeviceInfoManager of the searchbox runtime, which
 * no registry serves. A plain stand-in: every query answers this process's one device id, made up
 * once per run, whatever the scene, purpose, source or flag.
 */
package com.baidu.searchbox.common.security;

import java.util.UUID;

public final class DeviceInfoManager {
    private static final int SOURCE_APP = 0;
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");

    private DeviceInfoManager() {
    }

    private static DeviceIdBag bag() {
        return new DeviceIdBag(DEVICE_ID, 0);
    }

    public static int getCurrentSource() {
        return SOURCE_APP;
    }

    public static DeviceIdBag queryWithFlag(int source, String scene, String purpose, boolean flag) {
        return bag();
    }

    public static DeviceIdBag queryDeviceIdBag(String scene, String purpose) {
        return bag();
    }

    public static DeviceIdBag fetchSecureDeviceIdBag(String scene, String purpose) {
        return bag();
    }

    public static DeviceIdBag getUniqueDeviceIdBag(int source, String scene, String purpose) {
        return bag();
    }

    public static DeviceIdBagMap getDeviceIdBagMap(int currentSource, String scene, String purpose, int source,
                                                   boolean ignoreCache) {
        DeviceIdBagMap map = new DeviceIdBagMap();
        map.bags.put(currentSource, bag());
        map.bags.put(source, bag());
        return map;
    }

    public static DeviceIdBag getExtendedDeviceIdBag(int source, String scene, String purpose) {
        return bag();
    }

    public static DeviceIdBag getBackupDeviceIdBag(int source, String scene, String purpose) {
        return bag();
    }

    public static DeviceIdBag getDeviceIdBagByFlag(int source, String scene, String purpose, boolean flag) {
        return bag();
    }

    public static DeviceIdBag getLegacyDeviceIdBag(String scene, String purpose) {
        return bag();
    }

    public static DeviceIdBag getTelephonyDeviceIdBag(String scene, String purpose) {
        return bag();
    }
}
