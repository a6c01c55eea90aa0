/*
 * Supplies the NetworkAgentService implementation to the pyramid service runtime: createService
 * returns a new NetworkAgentServiceImpl, and the CachedServiceFetcher base class decides when it
 * is called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.NetworkAgentServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.NetworkAgentService

@ServiceProvider
class NetWorkAgentFetcher : CachedServiceFetcher<NetworkAgentService>() {
    override fun createService(): NetworkAgentService {
        return NetworkAgentServiceImpl()
    }
}
