/*
 * Data service over MApiRequest and MApiResponse.
 */
package com.baidu.tuan.core.dataservice.mapi;

import com.baidu.tuan.core.dataservice.DataService;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;

/**
 * A service that send http request.
 *
 */
public interface MApiService extends DataService<MApiRequest, MApiResponse> {
    /**
     * Adds an interceptor beside the handler; RetryMApiService keeps a non-null one and passes it
     * again on each retry.
     */
    void exec(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler, RequestInterceptor<MApiRequest, MApiResponse> requestInterceptor);
}
