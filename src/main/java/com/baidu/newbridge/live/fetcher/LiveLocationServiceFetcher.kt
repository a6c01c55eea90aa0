/*
 * Supplies the LiveLocationService implementation to the pyramid service runtime: createService
 * returns a new LiveLocationServiceImpl, and the CachedServiceFetcher base class decides when it
 * is called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.LiveLocationServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.LiveLocationService

@ServiceProvider
class LiveLocationServiceFetcher : CachedServiceFetcher<LiveLocationService>() {
    override fun createService(): LiveLocationService {
        return LiveLocationServiceImpl()
    }
}
