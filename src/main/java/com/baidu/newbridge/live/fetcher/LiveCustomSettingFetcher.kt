/*
 * Supplies the LiveCustomSettingService implementation to the pyramid service runtime:
 * createService returns a new LiveCustomSettingsServiceImpl, and the CachedServiceFetcher base
 * class decides when it is called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.LiveCustomSettingsServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.LiveCustomSettingService

@ServiceProvider
class LiveCustomSettingFetcher : CachedServiceFetcher<LiveCustomSettingService>() {
    override fun createService(): LiveCustomSettingService {
        return LiveCustomSettingsServiceImpl()
    }
}
