/*
 * Registered as a service provider, it supplies the CpuBooster service by returning the
 * CpuBoosterManager singleton from createService.
 */
package com.baidu.cpu.booster.service;

import com.baidu.cpu.booster.CpuBooster;
import com.baidu.pyramid.annotation.ServiceProvider;
import com.baidu.pyramid.runtime.service.CachedServiceFetcher;
import com.baidu.pyramid.runtime.service.ServiceNotFoundException;

@ServiceProvider
public class CpuBoosterFetcher extends CachedServiceFetcher<CpuBooster> {
    @Override
    public CpuBooster createService() throws ServiceNotFoundException {
        return CpuBoosterManager.getInstance();
    }
}
