/*
 * Serves device identifier queries over Binder by extending IDeviceInfoService.Stub, and each
 * method forwards to DeviceInfoManager. Most methods add DeviceInfoManager.getCurrentSource() as
 * the first argument, read fresh on every call. queryDeviceIdBag, fetchSecureDeviceIdBag,
 * getLegacyDeviceIdBag and getTelephonyDeviceIdBag pass only scene and purpose.
 */
package com.baidu.searchbox.common.security

class DeviceInfoIpcService : IDeviceInfoService.Stub() {
    /**
     * Routes to queryWithFlag, while getDeviceIdBagByFlag, with the same parameters, routes to a
     * different manager method.
     */
    override fun getDeviceIdBagWithFlag(scene: String, purpose: String, flag: Boolean): DeviceIdBag {
        return DeviceInfoManager.queryWithFlag(DeviceInfoManager.getCurrentSource(), scene, purpose,
                flag)
    }

    override fun queryDeviceIdBag(scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.queryDeviceIdBag(scene, purpose)
    }

    override fun fetchSecureDeviceIdBag(scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.fetchSecureDeviceIdBag(scene, purpose)
    }

    override fun getUniqueDeviceIdBag(scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.getUniqueDeviceIdBag(DeviceInfoManager.getCurrentSource(), scene,
                purpose)
    }

    /**
     * The caller's source goes alongside the current source, not in place of it. This is the only
     * method whose result may be null.
     */
    override fun getDeviceIdBagMap(scene: String, purpose: String, source: Int,
                                   ignoreCache: Boolean): DeviceIdBagMap? {
        return DeviceInfoManager.getDeviceIdBagMap(DeviceInfoManager.getCurrentSource(), scene,
                purpose, source, ignoreCache)
    }

    override fun getExtendedDeviceIdBag(scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.getExtendedDeviceIdBag(DeviceInfoManager.getCurrentSource(),
                scene, purpose)
    }

    override fun getBackupDeviceIdBag(scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.getBackupDeviceIdBag(DeviceInfoManager.getCurrentSource(),
                scene, purpose)
    }

    override fun getDeviceIdBagByFlag(scene: String, purpose: String, flag: Boolean): DeviceIdBag {
        return DeviceInfoManager.getDeviceIdBagByFlag(DeviceInfoManager.getCurrentSource(), scene,
                purpose, flag)
    }

    /**
     * No current source is passed here, unlike the extended and backup variants.
     */
    override fun getLegacyDeviceIdBag(scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.getLegacyDeviceIdBag(scene, purpose)
    }

    override fun getTelephonyDeviceIdBag(scene: String, purpose: String): DeviceIdBag {
        return DeviceInfoManager.getTelephonyDeviceIdBag(scene, purpose)
    }

}
