/*
 * Supplies the live player service by returning a new HKLivePlayerServiceImpl from createService;
 * this override does no lookup and never throws the declared ServiceNotFoundException itself.
 */
package com.baidu.newbridge.live.imp.haokan.player.liveplayer;

import com.baidu.pyramid.annotation.ServiceProvider;
import com.baidu.pyramid.runtime.service.CachedServiceFetcher;
import com.baidu.pyramid.runtime.service.ServiceNotFoundException;
import com.baidu.searchbox.live.interfaces.service.ILivePlayerService;

@ServiceProvider
public class HKLivePlayerFetcher extends CachedServiceFetcher<ILivePlayerService> {
    @Override
    public ILivePlayerService createService() throws ServiceNotFoundException {
        return new HKLivePlayerServiceImpl();
    }
}
