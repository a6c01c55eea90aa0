/*
 * Supplies the RouterService implementation to the pyramid service runtime: createService returns
 * a new RouterServiceImpl, and the CachedServiceFetcher base class decides when it is called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.RouterServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.RouterService

@ServiceProvider
class RouterFetcher : CachedServiceFetcher<RouterService>() {
    override fun createService(): RouterService {
        return RouterServiceImpl()
    }
}
