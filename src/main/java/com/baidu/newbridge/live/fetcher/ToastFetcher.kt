/*
 * Supplies the ToastService implementation to the pyramid service runtime: createService returns a
 * new LiveToastImpl, and the CachedServiceFetcher base class decides when it is called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.LiveToastImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.ToastService

@ServiceProvider
class ToastFetcher : CachedServiceFetcher<ToastService>() {
    override fun createService(): ToastService {
        return LiveToastImpl()
    }
}
