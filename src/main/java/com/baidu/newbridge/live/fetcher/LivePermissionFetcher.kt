/*
 * Supplies the PermissionRequestService implementation to the pyramid service runtime:
 * createService returns a new LivePermissionRequestServiceImpl, and the CachedServiceFetcher base
 * class decides when it is called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.LivePermissionRequestServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.PermissionRequestService

@ServiceProvider
class LivePermissionFetcher : CachedServiceFetcher<PermissionRequestService>() {
    override fun createService(): PermissionRequestService {
        return LivePermissionRequestServiceImpl()
    }
}
