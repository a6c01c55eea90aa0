/*
 * Process-wide bitmap cache keyed by string, with a budget counted in kilobytes and least recently
 * used entries evicted first. getInstance creates a single instance lazily under a class lock. Its
 * capacity is computed once, at construction, from the device memory class.
 */
package com.baidu.hybrid.provider.page.selectimage.memcache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.collection.LruCache;

import com.baidu.hybrid.common.DcpsEnv;

public class LruMemoryCache implements MemoryCache {

	private LruCache<String, Bitmap> bitmapLruCache;

	public LruMemoryCache() {
		bitmapLruCache = new LruCache<String, Bitmap>(getCacheSize()) {
			@Override
			public int sizeOf(String key, Bitmap value) {
				// Size in KB by API level, e.g. a 1000x1000 RGB_565 bitmap takes 2,000,000 bytes,
				// which counts as 1953. A null value falls back to LruCache's default of one unit
				// per entry.
				if (value != null) {
					int size = 0;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						size = value.getAllocationByteCount();
					} else { // Before KITKAT
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
							size = value.getByteCount();
						} else {
							size = value.getRowBytes() * value.getHeight();
						}
					}
					return size / 1024;
				}
				return super.sizeOf(key, value);
			}
		};
	}

	private static LruMemoryCache instance;

	private int getCacheSize() {
        int memClass = 0;
		ActivityManager am = (ActivityManager) DcpsEnv
				.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null){
            memClass = am.getMemoryClass();
        }
        // With no ActivityManager the budget is 4 MB; otherwise it is an eighth of the memory
        // class, e.g. 256 MB gives 32 MB, which is 32768 KB.
        if (memClass == 0) {
            memClass = 4; 
        } else {   
            memClass = memClass / 8;
        }
		
		// in KB, the unit sizeOf reports
		int maxSize = memClass * 1024;
		return maxSize;
	}

    public static LruMemoryCache getInstance(){
		if (instance == null) {
			synchronized (LruMemoryCache.class) {
				if (instance == null) {
					instance = new LruMemoryCache();
				}
			}
		}
		return instance;
	}

	@Override
	public void clear() {
		bitmapLruCache.evictAll();
	}

	@Override
	public Bitmap get(String key) {
		return bitmapLruCache.get(key);
	}

	@Override
	public void put(String key, Bitmap value) {
		bitmapLruCache.put(key, value);
	}

	@Override
	public Bitmap remove(String key) {
		return bitmapLruCache.remove(key);
	}

	@Override
	public int size() {
		return bitmapLruCache.size();
	}
}
