/*
 * Caches MApi responses in two levels: an in-memory LRU of 25 entries sits in front of two SQLite
 * blob tables, "c0" for PERSISTENT and CRITICAL requests and "c1" for all others, both in mapi.db
 * under the app cache dir. Every lookup first normalizes the request by appending basic params and
 * letting excludeParams build a cache url, which is the key at both levels. Blob reads parse the
 * stored JSON with Gson and copy the result into the memory cache, while NORMAL entries older than
 * five minutes come back without data. Separately, lastAccessTimes records when each cache url was
 * last requested, so isRecentlyCached can answer without touching either cache.
 */
package com.baidu.tuan.core.dataservice.mapi.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;

import androidx.collection.LruCache;

import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.cache.CacheResponse;
import com.baidu.tuan.core.dataservice.cache.CacheService;
import com.baidu.tuan.core.dataservice.cache.impl.BlobCacheResponse;
import com.baidu.tuan.core.dataservice.cache.impl.BlobCacheService;
import com.baidu.tuan.core.dataservice.mapi.BasicParamsCreator;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.gson.FloatAdapter;
import com.baidu.tuan.core.dataservice.mapi.gson.IntAdapter;
import com.baidu.tuan.core.dataservice.mapi.gson.LongAdapter;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.Profiler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MApiCacheService implements CacheService {
	public Context context;
	public MyBlobCacheService persistentBlob;

	public MyBlobCacheService normalBlob;
	/**
	 * Holds at most 25 entries, because sizeOf counts each entry as 1; both blob services read
	 * from it and copy parsed hits into it.
	 */
	public final MApiMemCacheService memCache = new MApiMemCacheService(25);

	public BasicParamsCreator paramsCreator;

	/**
	 * Maps a cache url (or the raw url) to the SystemClock.elapsedRealtime value of its last
	 * recordRequest; it is not locked and is pruned only in recordRequest.
	 */
	public final HashMap<String, Long> lastAccessTimes = new HashMap<String, Long>(
			321);

	public MApiCacheService(Context context, BasicParamsCreator creator) {
		this.context = context;
		this.paramsCreator = creator;
	}

	/**
	 * Only get, put, remove, clear, size and execSync do work here; exec and abort are no-ops and
	 * touch always reports false.
	 */
	public class MApiMemCacheService implements CacheService {
		/**
		 * Every read or write of lruCache is done while holding this lock.
		 */
		public final byte[] lock = new byte[0];
		public final LruCache<String, MApiCacheResponse> lruCache;

		public MApiMemCacheService(final int size) {
			lruCache = new LruCache<String, MApiCacheResponse>(size) {

				@Override
				public int sizeOf(String key, MApiCacheResponse value) {
					return 1;
				}
			};
		}

		/**
		 * For an MApiRequest this changes the request itself: basic params are appended and its
		 * cache url is set through excludeParams. request.url() is the fallback when the request
		 * is not an MApiRequest or no cache url results.
		 */
		public final String cacheKeyOf(Request request) {
			String cacheKey = null;
			if (request instanceof MApiRequest) {
				MApiRequest mapiReq = (MApiRequest) request;
				mapiReq.appendBasicParams(paramsCreator);
				excludeParams(mapiReq);
				cacheKey = mapiReq.cacheUrl();
			} else
				Log.e("mapi", "getCacheKey: "
						+ request.getClass().getSimpleName());
			if (cacheKey == null)
				cacheKey = request.url();
			return cacheKey;
		}

		@Override
		public void abort(Request request, RequestHandler<Request, CacheResponse> handler,
				boolean allowInterrupt) {
		}

		@Override
		public void clear() {
			synchronized (lock) {
				lruCache.evictAll();
			}
		}

		@Override
		public void exec(Request request, RequestHandler<Request, CacheResponse> handler) {
		}

		@Override
		public Object get(Request request) {
			String key = cacheKeyOf(request);
			if (key == null)
				return null;
			synchronized (lock) {
				return lruCache.get(key);
			}
		}

		@Override
		public long getTime(Request request) {
			// A miss gives -1, not 0.
			CacheResponse resp = (CacheResponse) get(request);
			return resp == null ? -1 : resp.time();
		}

		@Override
		public boolean put(Request request, Object response, long timestamp) {
			Log.d("mapi",
					"Mem.put " + response.getClass().getSimpleName() + " "
							+ request.url());
			// Only MApiCacheResponse values are stored, and the timestamp argument is ignored.
			if (!(response instanceof MApiCacheResponse))
				return false;
			String key = cacheKeyOf(request);
			if (key == null)
				return false;
			synchronized (lock) {
				lruCache.put(key, (MApiCacheResponse) response);
			}
			return true;
		}

		@Override
		public void remove(Request request) {
			String key = cacheKeyOf(request);
			if (key == null)
				return;
			synchronized (lock) {
				lruCache.remove(key);
			}
		}

		@Override
		public boolean touch(Request request, long timestamp) {
			return false;
		}

		@Override
		public long size() {
			synchronized (lock) {
				return lruCache.size();
			}
		}

		@Override
		public CacheResponse execSync(Request request) {
			if (Profiler.sEnable) {
				Profiler.beginSection("MApiMemCacheService.execSync"
						+ Profiler.shortName(request));
			}
			String key = cacheKeyOf(request);
			CacheResponse resp;
			synchronized (lock) {
				// A miss returns null, so callers fall through to the SQLite table.
				resp = lruCache.get(key);
			}

			Log.d("mapi", "execSync key: " + key);
			if (Profiler.sEnable) {
				Profiler.endSection("MApiMemCacheService.execSync"
						+ Profiler.shortName(request));
			}
			return resp;
		}
	}

	// Builds the cache url from the request url, dropping the excluded basic params.
	public final MApiRequest excludeParams(MApiRequest request) {
		if (Profiler.sEnable) {
			Profiler.beginSection("MApiCacheService.excludeParam "
					+ Profiler.shortName(request));
		}
		// With no creator the cache url stays unset, and callers then fall back to request.url().
		if (paramsCreator == null) {
			if (Profiler.sEnable) {
				Profiler.endSection("MApiCacheService.excludeParam "
						+ Profiler.shortName(request));
			}
			return request;
		}
		// Once a cache url is set it is kept, so repeated calls on one request reuse the first
		// key.
		if (request.cacheUrl() != null) {
			if (Profiler.sEnable) {
				Profiler.endSection("MApiCacheService.excludeParam "
						+ Profiler.shortName(request));
			}
			return request;
		}
		List<String> excludeParams = paramsCreator.excludeParams();
		List<String> needParams = request.params();
		Uri uri = Uri.parse(request.url());
		String queryStr = uri.getQuery();
		StringBuilder newQuery = null;
		if (queryStr != null) {
			// Example: excluded ["token","s"], needed ["token"], query "a=1&s=2&token=3" gives
			// "a=1&token=3": "s" is always dropped and "token" is kept because the request needs
			// it.
			String[] queries = queryStr.split("&");
			newQuery = new StringBuilder();
			int count = 0;
			for (String query : queries) {
				boolean exclude = false;
				for (String exclude_param : excludeParams) {
					// Matching is by the prefix "name=", so an excluded "s" does not match
					// "sort=1".
					if (query.startsWith(exclude_param + "=")) {
						// When the request lists no needed params, every excluded param is
						// dropped.
						if (needParams == null || exclude_param.equals("s")) {
							exclude = true;
							break;
						}
						boolean replaceParam = false;
						for (String need_param : needParams) {
							if (need_param.equals(exclude_param)) {
								replaceParam = true;
								break;
							}
						}
						if (!replaceParam)
							exclude = true;
						break;
					}
				}
				if (!exclude) {
					// If every pair is excluded, newQuery is empty and the key ends in a bare "?".
					if (count > 0) {
						newQuery.append("&");
						newQuery.append(query);
					} else
						newQuery.append(query);
					++count;
				}
			}
		}
		StringBuilder builder = new StringBuilder();
		builder.append("http://");
		builder.append(uri.getHost());
		if (uri.getPort() != -1) {
			builder.append(":");
			builder.append(uri.getPort());
		}
		builder.append(uri.getPath());
		if (newQuery != null) {
			builder.append("?");
			builder.append(newQuery.toString());
		}
		request.setCacheUrl(builder.toString());
		Log.i("mapi", "exclude (Cache Url) " + request.cacheUrl());
		if (Profiler.sEnable) {
			Profiler.endSection("MApiCacheService.excludeParam "
					+ Profiler.shortName(request));
		}
		return request;
	}

	/**
	 * Both blob tables share this one database file.
	 */
	public static File getCacheFile(Context ctx) {
		return new File(ctx.getCacheDir(), "mapi.db");
	}

	/**
	 * SQLite blob table that checks the memory cache first and parses stored bytes into the
	 * request's result class.
	 */
	public class MyBlobCacheService extends BlobCacheService {
		public MyBlobCacheService(SQLiteDatabase db, String table) {
			super(db, table);
		}

		@Override
		public BlobCacheResponse execSync(Request request) {
			if (Profiler.sEnable) {
				Profiler.beginSection("MApiCacheService.execSync "
						+ Profiler.shortName(request));
			}
			// The cast means every request reaching this table must be an MApiRequest.
			MApiRequest mapiReq = (MApiRequest) request;
			mapiReq.appendBasicParams(paramsCreator);
			excludeParams(mapiReq);
			// Memory hits are returned at once, with no age check.
			CacheResponse res = memCache.execSync(request);
			if (res != null) {
				Log.d("mapi", "mapi cache get mem " + request.url());
				return (MApiCacheResponse) res;
			}
			BlobCacheResponse resp = super.execSync(mapiReq);
			long time = resp.time();
			// Example: stored 400000 ms ago gives an age over 300000, so a response with the
			// stored time but null data and result is returned. A negative age, from the clock
			// moving back, counts as expired too.
			if (mapiReq.defaultCacheType() == CacheType.NORMAL) {
				long age = System.currentTimeMillis() - time;
				if (age < 0 || age > 300000) {
					if (Log.isLoggable(3))
						Log.d("mapi", "expired, skip parse (cache.NORMAL) "
								+ request.url());
					if (Profiler.sEnable) {
						Profiler.endSection("MApiCacheService.execSync "
								+ Profiler.shortName(request));
					}
					return new MApiCacheResponse(time, null, null, null);
				}
			}
			try {
				Object o = parseResult((byte[]) resp.result(),
						((MApiRequest) request).resultClazz());
				if (Profiler.sEnable) {
					Profiler.endSection("MApiCacheService.execSync "
							+ Profiler.shortName(request));
				}
				// The parsed result is copied into memCache so the next lookup skips SQLite and
				// Gson; memCache ignores the 0 timestamp.
				MApiCacheResponse mr = new MApiCacheResponse(time,
						(byte[]) resp.result(), o, null);
				memCache.put(request, mr, 0);
				return mr;
			} catch (Throwable e) {
				if (Profiler.sEnable) {
					Profiler.endSection("MApiCacheService.execSync "
							+ Profiler.shortName(request));
				}
				// On a parse failure the Throwable is carried in the response and nothing is put
				// into memory.
				return new MApiCacheResponse(time, null, null, e);
			}
		}

		public Object parseResult(byte[] data, Class<?> clazz) {
			if (Profiler.sEnable) {
				Profiler.beginSection("MApiCacheService.getResult");
			}
			// This decodes with the platform default charset. If clazz is null, the raw string is
			// returned instead of a typed object; a Gson failure is thrown to the caller.
			String dataStr = new String(data);
			if (clazz != null)
				try {
					// A new Gson is built on every call, with adapters registered for boxed
					// Integer, Long and Float.
					GsonBuilder builder = new GsonBuilder();
					builder.registerTypeAdapter(Integer.class, new IntAdapter());
					builder.registerTypeAdapter(Long.class, new LongAdapter());
					builder.registerTypeAdapter(Float.class,
							new FloatAdapter());
					Gson gson = builder.create();
					Object obj = gson.fromJson(dataStr, clazz);
					if (Profiler.sEnable) {
						Profiler.endSection("MApiCacheService.getResult");
					}
					return obj;
				} catch (Throwable e) {
					if (Profiler.sEnable) {
						Profiler.endSection("MApiCacheService.getResult");
					}
					throw new RuntimeException(e);
				}
			if (Profiler.sEnable) {
				Profiler.endSection("MApiCacheService.getResult");
			}
			return dataStr;

		}

		@Override
		public boolean put(Request req, Object o, long cacheTimestamp) {
			if (req == null) {
				Log.w("mapi", "put with an empty key!");
				return false;
			}
			// The key is normalized the same way as in execSync, so put and execSync agree on it;
			// other request types are stored under whatever key the base class uses.
			if (req instanceof MApiRequest) {
				MApiRequest mapiReq = (MApiRequest) req;
				mapiReq.appendBasicParams(paramsCreator);
				req = excludeParams(mapiReq);
			}
			return super.put(req, o, cacheTimestamp);
		}
	}

	/**
	 * This also normalizes the request. The window is 300000 - 100 = 299900 ms: recorded at
	 * 1000000 and checked at 1250000 gives 250000, so true; checked at 1300000 the entry is
	 * removed and false is returned.
	 */
	public boolean isRecentlyCached(MApiRequest request) {
		final long start = SystemClock.elapsedRealtime();

		request.appendBasicParams(paramsCreator);
		excludeParams(request);
		String cacheUrl = request.cacheUrl();
		if (cacheUrl == null)
			cacheUrl = request.url();
		Long accessTime = lastAccessTimes.get(cacheUrl);
		final long end = SystemClock.elapsedRealtime();
		Log.d("predict", "quick cache test cost " + (end - start)
				+ " ms");
		if (accessTime == null) {
			return false;
		}

		if (end - accessTime < 300000 - 100)
			return true;
		else
			lastAccessTimes.remove(cacheUrl);
		return false;
	}

	public void recordRequest(MApiRequest request) {
		if (request == null) {
			return;
		}

		// The request is not normalized here, so unless a cache url was already set, the raw url
		// is the key and may differ from the one isRecentlyCached builds.
		String cacheUrl = request.cacheUrl();
		final long time = SystemClock.elapsedRealtime();
		lastAccessTimes.put(cacheUrl == null ? request.url() : cacheUrl, time);
		// Pruning starts at 240 entries and drops those older than time - 299900, the same window
		// isRecentlyCached uses; at time 1000000 anything recorded before 700100 goes.
		if (lastAccessTimes.size() >= 240) {
			long expired = time - 300000 + 100;
			Iterator<Map.Entry<String, Long>> it = lastAccessTimes.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, Long> entry = it.next();
				if (entry.getValue() < expired) {
					Log.d("predict", "remove key " + entry.getKey());
					it.remove();
				}
			}
		}
	}

	@Override
	public void abort(Request request, RequestHandler<Request, CacheResponse> handler,
			boolean allowInterrupt) {
		// Only the selected blob table is involved; the memory cache has no pending work to abort.
		selectCache(request).abort(request, handler, allowInterrupt);
	}

	@Override
	public void clear() {
		Log.i("mapi", "mapi cache clear");
		// All three levels are cleared, and a database not yet opened is opened just to be
		// cleared.
		memCache.clear();
		persistentCache().clear();
		normalCache().clear();
	}

	/**
	 * The blob services are nulled so the next persistentCache or normalCache call reopens them;
	 * the lock is the same one those getters use.
	 */
	public synchronized void close() {
		if (persistentBlob != null) {
			persistentBlob.close();
			persistentBlob = null;
		}
		if (normalBlob != null) {
			normalBlob.close();
			normalBlob = null;
		}
		memCache.clear();
	}

	/**
	 * Opened lazily on first use; if opening fails, the error is logged and the service is built
	 * with a null database.
	 */
	public final synchronized BlobCacheService persistentCache() {
		if (persistentBlob == null) {
			File file = getCacheFile(context);
			SQLiteDatabase db = null;
			try {
				db = SQLiteDatabase.openOrCreateDatabase(file, null);
			} catch (Exception e) {
				Log.e("mapi", "cannot open database " + file.getAbsolutePath(),
						e);
			}
			persistentBlob = new MyBlobCacheService(db, "c0");
		}
		return persistentBlob;
	}

	/**
	 * Same file as persistentCache but a separate SQLiteDatabase handle and table "c1".
	 */
	public final synchronized BlobCacheService normalCache() {
		if (normalBlob == null) {

			File file = getCacheFile(context);
			SQLiteDatabase db = null;
			try {
				db = SQLiteDatabase.openOrCreateDatabase(file, null);
			} catch (Exception e) {
				Log.e("mapi", "cannot open database " + file.getAbsolutePath(),
						e);
			}
			normalBlob = new MyBlobCacheService(db, "c1");
		}
		return normalBlob;
	}

	@Override
	public void exec(Request request, RequestHandler<Request, CacheResponse> handler) {
		selectCache(request).exec(request, handler);
	}

	@Override
	public Object get(Request request) {
		// The memory cache is tried first, and the selected table only on a miss.
		Object res = memCache.get(request);
		if (res == null) {
			return selectCache(request).get(request);
		} else if (Log.isLoggable(3)) {
			Log.d("mapi", "mapi cache get mem " + request.url());
		}
		return res;
	}

	@Override
	public long getTime(Request request) {
		return selectCache(request).getTime(request);
	}

	/**
	 * PERSISTENT and CRITICAL go to "c0"; every other type, and any non-MApi request, goes to
	 * "c1".
	 */
	public final CacheService selectCache(Request request) {
		if (request instanceof MApiRequest) {
			final MApiRequest mr = (MApiRequest) request;
			switch (mr.defaultCacheType()) {
			case PERSISTENT:
			case CRITICAL:
				return persistentCache();
			default:
				break;
			}
		}
		return normalCache();
	}

	@Override
	public boolean put(Request req, Object info, long cacheTimestamp) {
		if (info == null)
			return false;
		// Responses, wrapped or already wrapped, go to the memory cache only; any other object is
		// written to the selected blob table.
		if (info instanceof MApiResponse) {
			MApiResponse resp = (MApiResponse) info;
			MApiCacheResponse mr = new MApiCacheResponse(cacheTimestamp,
					resp.rawData(), resp.result(), null);
			return memCache.put(req, mr, cacheTimestamp);
		} else if (info instanceof MApiCacheResponse) {
			return memCache.put(req, info, cacheTimestamp);
		} else
			return selectCache(req).put(req, info, cacheTimestamp);
	}

	@Override
	public void remove(Request request) {
		if (Profiler.sEnable) {
			Profiler.beginSection("MApiCacheService.remove "
					+ Profiler.shortName(request));
		}
		if (Log.isLoggable(3))
			Log.d("mapi", "mapi cache delete " + request.url());
		// The entry is removed from memory and from the one selected table.
		memCache.remove(request);
		selectCache(request).remove(request);
		if (Profiler.sEnable) {
			Profiler.endSection("MApiCacheService.remove "
					+ Profiler.shortName(request));
		}
	}

	@Override
	public long size() {
		// Counts the blob tables only; memory entries are not included.
		return persistentCache().size() + normalCache().size();
	}

	@Override
	public boolean touch(Request request, long timestamp) {
		return selectCache(request).touch(request, timestamp);
	}

	public int trimToCount(int minCount) {
		// Only the normal table is trimmed, and only if it is already open; otherwise 0 is
		// returned.
		if (normalBlob != null)
			return normalBlob.trimToCount(minCount);
		return 0;
	}

	@Override
	public CacheResponse execSync(Request request) {
		// Memory is not checked here directly, because MyBlobCacheService.execSync checks it
		// itself.
		return selectCache(request).execSync(request);
	}
}
