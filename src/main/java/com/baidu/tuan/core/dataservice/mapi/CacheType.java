/*
 * Caching modes a request declares; RIVAL changes how ErrnoInterceptMApiService routes cached
 * finishes.
 */
package com.baidu.tuan.core.dataservice.mapi;

public enum CacheType {
	/** 不走Cache */
	DISABLED,
	NORMAL,
	RIVAL,
	PERSISTENT,
	CRITICAL,
	PREDICT
}
