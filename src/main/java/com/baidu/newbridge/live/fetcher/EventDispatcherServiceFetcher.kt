/*
 * Supplies the EventDispatcherService implementation to the pyramid service runtime: createService
 * returns a new EventDispatcherServiceImpl, and the CachedServiceFetcher base class decides when
 * it is called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.EventDispatcherServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.EventDispatcherService

@ServiceProvider
class EventDispatcherServiceFetcher : CachedServiceFetcher<EventDispatcherService>() {
    override fun createService(): EventDispatcherService {
        return EventDispatcherServiceImpl()
    }
}
