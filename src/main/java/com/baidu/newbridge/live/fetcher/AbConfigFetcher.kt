/*
 * Supplies the AbConfigService implementation to the pyramid service runtime: createService
 * returns a new AbConfigServiceImpl, and the CachedServiceFetcher base class decides when it is
 * called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.AbConfigServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.AbConfigService

@ServiceProvider
class AbConfigFetcher : CachedServiceFetcher<AbConfigService>() {
    override fun createService(): AbConfigService {
        return AbConfigServiceImpl()
    }
}
