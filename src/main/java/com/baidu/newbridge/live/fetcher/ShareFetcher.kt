/*
 * Supplies the ShareService implementation to the pyramid service runtime: createService returns a
 * new ShareServiceImpl, and the CachedServiceFetcher base class decides when it is called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.ShareServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.ShareService

@ServiceProvider
class ShareFetcher : CachedServiceFetcher<ShareService>() {
    override fun createService(): ShareService {
        return ShareServiceImpl()
    }
}
