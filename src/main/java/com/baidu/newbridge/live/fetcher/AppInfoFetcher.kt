package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.AppInfoServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.AppInfoService

/**
 * Provides the app's AppInfoService to the live plugin (EventDispatcherServiceImpl looks it up too).
 */
@ServiceProvider
class AppInfoFetcher : CachedServiceFetcher<AppInfoService>() {
    override fun createService(): AppInfoService {
        return AppInfoServiceImpl()
    }
}
