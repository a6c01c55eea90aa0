/*
 * Adds automatic retries on top of another MApiService. The caller's handler and interceptor are
 * stored per request, and the delegate is given this object as its handler, so every delegate
 * callback arrives here and is forwarded. On failure the request is run again after retryDelay
 * milliseconds until its retry count is used up, and only then does the caller see the failure. A
 * non-cache finish or a final failure removes the request's entries from the maps.
 */
package com.baidu.tuan.core.dataservice.mapi;

import android.os.Handler;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;
import com.baidu.tuan.core.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 *尝试对接口进行主动的重试操作
 *
 */
public class RetryMApiService implements MApiService, MApiRequestHandler{

	//网络异常的最大重试次数
    public int maxRetries;
    
    //延迟重试时间间隔（ms）
    public int retryDelay;
    
    //剩余重试次数
    public ConcurrentHashMap<MApiRequest, Integer> retriesLeft;
	
    /**
     * Keyed by request, so one request holds one caller handler at a time.
     */
    public ConcurrentHashMap<MApiRequest,RequestHandler<MApiRequest, MApiResponse>> handlers;

    private final ConcurrentHashMap<MApiRequest, RequestInterceptor<MApiRequest, MApiResponse>> interceptors =
            new ConcurrentHashMap<MApiRequest, RequestInterceptor<MApiRequest, MApiResponse>>();
	
	public MApiService delegate; 
	
	public RetryMApiService(MApiService delegate, int maxRetries, int retryDelay){
		this.delegate = delegate;

		this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
		
		this.handlers = new ConcurrentHashMap<MApiRequest, RequestHandler<MApiRequest,MApiResponse>>();
		// In retriesLeft, an absent key means no failure yet, and the pending retry also uses the
		// key's presence to decide whether to run.
		this.retriesLeft = new ConcurrentHashMap<MApiRequest, Integer>();
	}

	
	@Override
	public void abort(MApiRequest mApiRequest,
			RequestHandler<MApiRequest, MApiResponse> requestHandler, boolean callback) {
		// Only cancels in the delegate while this handler is still registered. During a retry wait
		// the handler is already removed, so the delegate is not called, but removing retriesLeft
		// below makes the pending retry return without running.
		if(this.handlers.remove(mApiRequest, requestHandler)){
			this.delegate.abort(mApiRequest, this, callback);
		}
		
		this.retriesLeft.remove(mApiRequest);
		this.interceptors.remove(mApiRequest);
	}

	@Override
	public void exec(MApiRequest mApiRequest,
			RequestHandler<MApiRequest, MApiResponse> requestHandler) {
		// ConcurrentHashMap rejects null values, so a null handler throws here; a second exec for
		// the same request replaces the earlier handler.
		this.handlers.put(mApiRequest, requestHandler);
		
		this.delegate.exec(mApiRequest, this);
	}

	@Override
	public void exec(MApiRequest mApiRequest, RequestHandler<MApiRequest, MApiResponse> requestHandler, RequestInterceptor<MApiRequest, MApiResponse> requestInterceptor) {
		this.handlers.put(mApiRequest, requestHandler);
		// The check avoids a null value in the map; with no interceptor stored, the retry uses the
		// two-argument exec.
		if (null != requestInterceptor) {
			this.interceptors.put(mApiRequest, requestInterceptor);
		}
		
		this.delegate.exec(mApiRequest, this, requestInterceptor);
	}
	
	@Override
	public MApiResponse execSync(MApiRequest mApiRequest) {
		// Synchronous calls go straight through with no retry.
		return this.delegate.execSync(mApiRequest);
	}

	@Override
	public void onRequestFailed(final MApiRequest mApiRequest, final MApiResponse mApiResponse) {
		// Removed at once; the retry path hands it to exec, which registers it again.
		RequestHandler<MApiRequest, MApiResponse> requestHandler = this.handlers.remove(mApiRequest);
		
		final RequestHandler<MApiRequest, MApiResponse> finalRequestHandler = requestHandler;
		
		Integer currentRetry = this.retriesLeft.get(mApiRequest);
		// With maxRetries 2, the first failure stores 1 and retries and the second stores 0 and
		// retries. The third finds 0 and reports failure, so there are three attempts in all.
		if(currentRetry != null && currentRetry <= 0){
			//回调
			if(null != finalRequestHandler){
				finalRequestHandler.onRequestFailed(mApiRequest, mApiResponse);
		            }
			
			//清理
			this.retriesLeft.remove(mApiRequest);
			this.interceptors.remove(mApiRequest);
		}else{
			if(null == currentRetry){
				currentRetry = this.maxRetries;
			}
			
			this.retriesLeft.put(mApiRequest, currentRetry - 1);
		    
		    // A Handler created this way binds to the current thread's Looper, so this callback
		    // must arrive on a thread with a Looper, and the retry runs on that thread.
		    Handler h = new Handler();
		    h.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	// Abort removes the key during the wait, which cancels this retry.
		        	if (!retriesLeft.containsKey(mApiRequest)) {
		        		return;
		        	}
		        	RequestInterceptor<MApiRequest, MApiResponse> requestInterceptor = interceptors.get(mApiRequest);
		        	if (null != requestInterceptor) {
		        		exec(mApiRequest, finalRequestHandler, requestInterceptor);
		        	} else {
		        		exec(mApiRequest, finalRequestHandler);
		        	}
		            if (Log.isLoggable(3)) {
		                Log.i("mapi_retry","retry (" + retriesLeft.get(mApiRequest) + " Times Left)");
		            }
		        }
		        }, retryDelay);
		}
	}

	@Override
	public void onRequestFinish(MApiRequest mApiRequest,
			MApiResponse mApiResponse) {
		
		//rival缓存命中，直接回调
		RequestHandler<MApiRequest, MApiResponse> requestHandler = null;
		// A RIVAL cache hit keeps the handler and retry state (get, not remove), so later
		// callbacks for the same request still reach the caller.
		if(CacheType.RIVAL == mApiRequest.defaultCacheType() && mApiResponse.isCache()){
			requestHandler = this.handlers.get(mApiRequest);
		}else{
			//其他情况，成功返回，结束handler，清除剩余重试次数
			requestHandler =this.handlers.remove(mApiRequest);
			this.retriesLeft.remove(mApiRequest);
			this.interceptors.remove(mApiRequest);
		}
		
		if(null != requestHandler){
			requestHandler.onRequestFinish(mApiRequest, mApiResponse);
		}
	}

	@Override
	public void onRequestProgress(MApiRequest mApiRequest, int total,
			int progress) {
		
		// Uses get rather than remove because the request is still running and later callbacks
		// need the handler.
		RequestHandler<MApiRequest, MApiResponse> requestHandler = this.handlers.get(mApiRequest);
		
		if(null != requestHandler){
			requestHandler.onRequestProgress(mApiRequest, total, progress);
		}
	}

	@Override
	public void onRequestStart(MApiRequest mApiRequest) {
		
		RequestHandler<MApiRequest, MApiResponse> requestHandler = this.handlers.get(mApiRequest);
		
		if(null != requestHandler){
			requestHandler.onRequestStart(mApiRequest);
		}
		
	}

}
