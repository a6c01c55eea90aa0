/*
 * Subclasses DefaultMApiService but sends every overridden call to a separate DefaultMApiService
 * instance: request execution, abort, cache access and the settings getters and setters. The
 * superclass part is only initialised from the delegate's values, and none of the overridden
 * methods read or change it afterwards.
 */
package com.baidu.tuan.core.dataservice.mapi;

import android.content.Context;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;
import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiService;
import com.baidu.tuan.core.dataservice.mapi.impl.MApiCacheService;
import com.baidu.tuan.core.statisticsservice.StatisticsService;

/**
 * Forwards every call to the wrapped service.
 */
public class DefaultMApiServiceWrapper extends DefaultMApiService {

    public DefaultMApiServiceWrapper(DefaultMApiService delegate) {
        // Copies the delegate's context, user agent, parameter creator and statistics service into
        // the superclass when the wrapper is built; later setBasicParamsCreator calls change only
        // the delegate, so the two copies can drift apart.
        super(delegate.getContext(), delegate.getUserAgent(),delegate.getBasicParamsCreator(),delegate.getStatService());
        this.delegate = delegate;
    }

    /**
     * Public and assignable, and each forwarding method reads it at call time, so replacing it
     * redirects all later calls to the new instance.
     */
    public DefaultMApiService delegate;

    @Override
    public void asyncTrimToCount(int maxResponseCount) {
        delegate.asyncTrimToCount(maxResponseCount);
    }

    @Override
    public synchronized MApiCacheService cache() {
        return delegate.cache();
    }

    @Override
    public synchronized void close() {
        delegate.close();
    }

    @Override
    public BasicParamsCreator getBasicParamsCreator() {
        return delegate.getBasicParamsCreator();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public MApiStatistics getMApiStatistics() {
        return delegate.getMApiStatistics();
    }

    @Override
    public StatisticsService getStatService() {
        return delegate.getStatService();
    }

    @Override
    public String getUserAgent() {
        return delegate.getUserAgent();
    }

    @Override
    public void setBasicParamsCreator(BasicParamsCreator creator) {
        delegate.setBasicParamsCreator(creator);
    }

    @Override
    public void setMApiStatistics(MApiStatistics statistics) {
        delegate.setMApiStatistics(statistics);
    }

    @Override
    public void abort(
            MApiRequest request,
            RequestHandler<MApiRequest, MApiResponse> handler,
            boolean cancelledByMSF) {
        delegate.abort(request,handler,cancelledByMSF);
    }

    @Override
    public void exec(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler) {
        delegate.exec(request,handler);
    }

    @Override
    public MApiResponse execSync(MApiRequest request) {
        return delegate.execSync(request);
    }

    @Override
    public void exec(
            MApiRequest request,
            RequestHandler<MApiRequest, MApiResponse> handler,
            RequestInterceptor<MApiRequest, MApiResponse> interceptor) {
        delegate.exec(request,handler,interceptor);
    }
}
