/*
 * Supplies the MultiPluginManagerService implementation to the service framework: the fetcher's
 * createService hook builds a MultiPluginManagerServiceImpl.
 */
package com.baidu.searchbox.live.interfaces.defaultimpl.service

import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.MultiPluginManagerService

/**
 * Default fetcher for MultiPluginManagerService.
 */
@ServiceProvider
class MultiPluginManagerServiceFetcher : CachedServiceFetcher<MultiPluginManagerService>() {
    override fun createService(): MultiPluginManagerService {
        // Each call constructs a new instance; this method itself keeps no cached copy.
        return MultiPluginManagerServiceImpl()
    }
}
