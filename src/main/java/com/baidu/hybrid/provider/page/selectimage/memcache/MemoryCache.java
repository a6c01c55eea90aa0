/*
 * Bitmap cache keyed by string, with get, put, remove, clear and size; LruMemoryCache implements
 * it.
 */
package com.baidu.hybrid.provider.page.selectimage.memcache;

import android.graphics.Bitmap;

public interface MemoryCache {

	public abstract Bitmap get(String key);

	public abstract void put(String key, Bitmap value);

	public abstract Bitmap remove(String key);

	public abstract void clear();

	public int size();
}
