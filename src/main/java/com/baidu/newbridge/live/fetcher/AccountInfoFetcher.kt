/*
 * Supplies the AccountManagerService implementation to the pyramid service runtime: createService
 * returns a new AccountManagerServiceImpl, and the CachedServiceFetcher base class decides when it
 * is called.
 */
package com.baidu.newbridge.live.fetcher

import com.baidu.newbridge.live.imp.AccountManagerServiceImpl
import com.baidu.pyramid.annotation.ServiceProvider
import com.baidu.pyramid.runtime.service.CachedServiceFetcher
import com.baidu.searchbox.live.interfaces.service.AccountManagerService

@ServiceProvider
class AccountInfoFetcher : CachedServiceFetcher<AccountManagerService>() {
    override fun createService(): AccountManagerService {
        return AccountManagerServiceImpl()
    }
}
