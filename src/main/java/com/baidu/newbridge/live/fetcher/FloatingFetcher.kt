/*
 * Supplies the FloatingService implementation to the pyramid service runtime: createService
 * returns a new FloatingServiceImpl, and the CachedServiceFetcher base class decides when it is
 * called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.floating.FloatingServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.FloatingService

@ServiceProvider
class FloatingFetcher : CachedServiceFetcher<FloatingService>() {
    override fun createService(): FloatingService {
        return FloatingServiceImpl()
    }
}
