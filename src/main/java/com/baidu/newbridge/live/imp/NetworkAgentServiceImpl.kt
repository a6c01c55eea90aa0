/*
 * Hands the live module a new BdNetworkImpl on every buildNetworkInstance call, so callers never
 * share one instance.
 */
package com.baidu.newbridge.live.imp

import com.baidu.searchbox.live.imp.net.BdNetworkImpl
import com.baidu.searchbox.live.interfaces.net.INetWork
import com.baidu.searchbox.live.interfaces.service.NetworkAgentService

class NetworkAgentServiceImpl : NetworkAgentService {

    override fun buildNetworkInstance(): INetWork {
        return BdNetworkImpl()
    }
}
