/*
 * Tells the live module that free-traffic mode is always off.
 */
package com.baidu.newbridge.live.imp

import com.baidu.searchbox.live.interfaces.service.LiveCustomSettingService

class LiveCustomSettingsServiceImpl : LiveCustomSettingService {

    override fun isFreeTrafficMode(): Boolean {
        return false
    }
}
