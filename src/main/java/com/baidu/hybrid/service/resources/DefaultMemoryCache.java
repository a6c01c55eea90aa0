/*
 * Keeps byte arrays in an LruCache whose capacity counts bytes, because each entry's size is its
 * array length.
 */
package com.baidu.hybrid.service.resources;

import androidx.collection.LruCache;

public class DefaultMemoryCache implements MemoryCache {

	private LruCache<String, byte[]> lruCache;

	public DefaultMemoryCache(int memorySize) {
		lruCache = new LruCache<String, byte[]>(memorySize) {
			@Override
			public int sizeOf(String key, byte[] value) {
				return value != null ? value.length : super
						.sizeOf(key, value);
			}
		};
	}

	/**
	 * @see MemoryCache#getBytes(String)
	 */
	@Override
	public byte[] getBytes(String key) {
		return lruCache.get(key);
	}

	/**
	 * @see MemoryCache#putBytes(String, byte[])
	 */
	@Override
	public void putBytes(String key, byte[] data) {

		lruCache.put(key, data);
	}

	/**
	 * @see MemoryCache#removeBytes(String)
	 */
	@Override
	public void removeBytes(String key) {

		lruCache.remove(key);
	}

	/**
	 * @see MemoryCache#size()
	 */
	@Override
	public int size() {

		// Total bytes held, not the entry count: entries of 100 and 300 bytes give 400.
		return lruCache.size();
	}

}
