package com.baidu.hybrid.service.resources;

import java.io.FileInputStream;

/**
 * 功能：硬盘缓存
 */
public interface DiskCache<T extends BasicResourceRequest> {

	/**
	 * Called on the cache thread; the matching DB row is deleted afterwards.
	 */
	void remove(String cacheKey);

	/**
	 * 功能：缓存
	 *
	 * @param request      请求
	 * @param responseData 返回的数据
	 */
	void put(T request, byte[] responseData);

	FileInputStream get(T request);

	void removeAll();

	boolean isMax();

	long size(boolean isRefresh);
}
