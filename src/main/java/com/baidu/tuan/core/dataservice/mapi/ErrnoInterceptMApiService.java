/*
 * Wraps another MApiService and registers itself as the handler for every asynchronous request,
 * keeping each caller's handler in a map keyed by request. Start and progress callbacks are
 * forwarded without unregistering. Finish and failure callbacks unregister the handler before
 * forwarding, except for cached RIVAL finishes. A failure first passes the response's message to
 * the listener. execSync goes straight to the wrapped service, bypassing the map and the listener.
 */
package com.baidu.tuan.core.dataservice.mapi;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;

import java.util.concurrent.ConcurrentHashMap;

public class ErrnoInterceptMApiService implements MApiService, MApiRequestHandler {

    /**
     * Running the same request again replaces its earlier handler, so only the latest caller gets
     * callbacks.
     */
    public ConcurrentHashMap<MApiRequest, RequestHandler<MApiRequest, MApiResponse>> handlers;
    public MApiService service;
    public ErrnoInterceptListener listener;

    public ErrnoInterceptMApiService(MApiService service, ErrnoInterceptListener listener) {
        this.service = service;
        this.listener = listener;
        handlers = new ConcurrentHashMap<MApiRequest, RequestHandler<MApiRequest, MApiResponse>>();
    }

    @Override
    public void abort(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler, boolean cancelTask) {
        // The two-argument remove succeeds only if this exact handler is still registered, so a
        // stale or mismatched handler does not abort the wrapped request.
        if (request != null && handler != null && handlers.remove(request, handler)) {
            service.abort(request, this, cancelTask);
        }
    }

    @Override
    public void exec(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler) {
        handlers.put(request, handler);
        service.exec(request, this);
    }

    @Override
    public MApiResponse execSync(MApiRequest request) {
        return service.execSync(request);
    }

    @Override
    public void onRequestFailed(MApiRequest request, MApiResponse response) {
        // Removing first means a request that was already aborted or finished produces neither a
        // listener call nor a handler callback.
        RequestHandler<MApiRequest, MApiResponse> handler = handlers.remove(request);
        if (handler != null) {
            if (listener != null) {
                // Assumes a non-null response whose message() may be passed on as is.
                listener.onErrnoIntercept(response.message());
            }
            handler.onRequestFailed(request, response);
        }
    }

    @Override
    public void onRequestFinish(MApiRequest request, MApiResponse response) {
        RequestHandler<MApiRequest, MApiResponse> handler = null; 
        // A cached RIVAL result leaves the handler registered, so a later fresh response reaches
        // it too and removes the entry; any other finish removes it at once.
        if (request.defaultCacheType() == CacheType.RIVAL && response.isCache()) {
            handler = handlers.get(request);
        } else {
            handler = handlers.remove(request);
        }
        
        if (handler != null) {
            handler.onRequestFinish(request, response);
        }
    }

    @Override
    public void onRequestProgress(MApiRequest request, int currentProcess, int totalProcess) {
        // get rather than remove, so progress never ends the registration.
        RequestHandler<MApiRequest, MApiResponse> handler = handlers.get(request);
        if (handler != null) {
            handler.onRequestProgress(request, currentProcess, totalProcess);
        }
    }

    @Override
    public void onRequestStart(MApiRequest request) {
        RequestHandler<MApiRequest, MApiResponse> handler = handlers.get(request);
        if (handler != null) {
            handler.onRequestStart(request);
        }
    }

    public static interface ErrnoInterceptListener {
        public void onErrnoIntercept(MApiMsg error);
    }

    @Override
    public void exec(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler,
            RequestInterceptor<MApiRequest, MApiResponse> intercepter) {
        handlers.put(request, handler);
        // The interceptor goes to the wrapped service, while this wrapper still receives the
        // callbacks.
        service.exec(request, this, intercepter);
    }
}
