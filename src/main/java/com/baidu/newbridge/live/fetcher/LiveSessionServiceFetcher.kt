/*
 * Supplies the LiveSessionService implementation to the pyramid service runtime: createService
 * returns a new LiveSessionServiceImpl, and the CachedServiceFetcher base class decides when it is
 * called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.LiveSessionServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.LiveSessionService

@ServiceProvider
class LiveSessionServiceFetcher : CachedServiceFetcher<LiveSessionService>() {
    override fun createService(): LiveSessionService {
        return LiveSessionServiceImpl()
    }
}
