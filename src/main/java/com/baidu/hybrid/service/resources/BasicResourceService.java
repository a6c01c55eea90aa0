/*
 * Caches resource bytes in memory and on disk, while an SQLite table keeps each key's expiry time
 * (column E) and last-use time (column T). Two HandlerThreads serialize the work: the cache thread
 * sets up the disk cache, stores responses and evicts keys, and the DB thread writes records,
 * batches access times and prunes rows. A save goes cache thread to DB thread (what 1, then what
 * 1). An eviction goes cache thread to DB thread (what 2, then what 4). Pruning goes DB thread to
 * cache thread (what 2), which loops back through eviction. Memory or disk hits queue access-time
 * updates (what 5).
 */
package com.baidu.hybrid.service.resources;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.cache.CacheResponse;
import com.baidu.tuan.core.dataservice.cache.CacheService;
import com.baidu.tuan.core.dataservice.cache.impl.BlobCacheResponse;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.util.Log;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 功能：资源服务，整合内存缓存、硬盘缓存及DB中的过期记录
 */
public abstract class BasicResourceService<T extends BasicResourceRequest>
		implements CacheService {

	private static final String TAG = "BasicResourceService";
	/**
	 * Created lazily by memoryCache() on the first save of at most 20480 bytes; get() reads this
	 * field directly, so it misses until then.
	 */
	public MemoryCache   memoryCache;
	public SQLiteDatabase database;
	/**
	 * This class never assigns it; while null, disk reads return null, saves skip disk and size()
	 * falls back to memory size.
	 */
	public DiskCache<T>   diskLruCache;
	/**
	 * Used as the SQLite table name; queries here expect columns K (key), E (expire millis) and T
	 * (last-use millis).
	 */
	public String     cacheName;
	/**
	 * Capacity of the LruCache in bytes, since DefaultMemoryCache sizes entries by array length.
	 */
	public int        cacheSize;
	public CacheHandler cacheHandler;
	public DBHandler    dbHandler;
	public Context      context;
	public HandlerThread dbThread;
	public HandlerThread cacheThread;

	/**
	 * The disk-cache init message is queued before the DB thread exists, so initDiskCache may
	 * still be running on the cache thread while initDatabase runs here; initDatabase is called
	 * from this constructor, before subclass field initializers have run.
	 */
	public BasicResourceService(Context context, SQLiteDatabase database,
	                            String name, int memorySize) {
		this.database = database;
		this.cacheName = name;
		this.cacheSize = memorySize;
		this.context = context;
		cacheThread = new HandlerThread("comp_image_cache");
		cacheThread.start();
		cacheHandler = new CacheHandler(cacheThread.getLooper());
		// 0：初始化硬盘缓存
		cacheHandler.sendEmptyMessage(0);

		dbThread = new HandlerThread("comp_image_db");
		dbThread.start();
		dbHandler = new DBHandler(dbThread.getLooper());
		initDatabase();
	}

	public abstract void initDiskCache();

	public abstract BasicResourceInputStream compCacheInputStream(
			T request);

	public abstract void initDatabase();

	@Override
	public CacheResponse execSync(Request request) {
		byte[] data = get(request);
		if (data == null || data.length == 0) {
			return null;
		}
		return new BlobCacheResponse(System.currentTimeMillis(), data, null);
	}

	@Override
	public void exec(Request request,
	                 RequestHandler<Request, CacheResponse> handler) {

	}

	@Override
	public void remove(Request request) {
		if (request == null || !(request instanceof BasicResourceRequest)) {
			return;
		}
		String cacheKey = ((BasicResourceRequest) request).getCacheKey();
		if (!TextUtils.isEmpty(cacheKey)) {
			ArrayList<String> keyList = new ArrayList<String>();
			keyList.add(cacheKey);
			Message msg = cacheHandler
					.obtainMessage(2, keyList);
			cacheHandler.sendMessage(msg);
		}
	}

	@Override
	public boolean touch(Request request, long expire) {
		return false;
	}

	@Override
	public void abort(Request request,
	                  RequestHandler<Request, CacheResponse> handler, boolean isAllCancel) {

	}

	@Override
	public byte[] get(Request request) {
		if (request == null || !(request instanceof BasicResourceRequest)) {
			return null;
		}
		String cacheKey = ((BasicResourceRequest) request).getCacheKey();
		if (cacheKey == null) {
			return null;
		}

		if (memoryCache != null) { // 从内存缓存获取
			byte[] data = memoryCache.getBytes(cacheKey);
			if (data != null) {
				Message msg = dbHandler.obtainMessage(5);
				msg.obj = ((BasicResourceRequest) request).getCacheKey();
				dbHandler.sendMessage(msg);
			}
			return data;
		}
		return null;
	}

	@Override
	public long getTime(Request request) {
		return -1L;
	}

	@Override
	public boolean put(Request request, Object response, long time) {
		if (request == null || !(request instanceof BasicResourceRequest) ||
				response == null || !(response instanceof HttpResponse)) {
			return false;
		}
		Session session = new Session((BasicResourceRequest) request,
				(HttpResponse) response);
		Message msg = cacheHandler.obtainMessage(1, session);
		cacheHandler.sendMessage(msg);
		return true;
	}

	@Override
	public void clear() {
		Message msg = dbHandler.obtainMessage(3);
		dbHandler.sendMessage(msg);
	}

	public void close() {
		clear();
	}

	@Override
	public long size() {
		if (diskLruCache != null) { // 硬盘缓存大小
			return diskLruCache.size(false);
		} else if (memoryCache != null) { // 内存缓存大小
			return memoryCache.size();
		}
		return 0;
	}

	/**
	 * Synchronized so lazy creation yields one instance; saveToCache calls it on the cache thread.
	 */
	public synchronized MemoryCache memoryCache() {
		if (memoryCache == null) {
			memoryCache = new DefaultMemoryCache(cacheSize);
		}
		return memoryCache;
	}

	/**
	 * A disk hit queues an access-time update for its key on the DB thread, just as a memory hit
	 * does in get().
	 */
	public FileInputStream queryFileCache(T request) {
		if (diskLruCache != null) {
			FileInputStream fis = diskLruCache.get(request);
			if (fis != null) {
				Message msg = dbHandler
						.obtainMessage(5);
				msg.obj = request.getCacheKey();
				dbHandler.sendMessage(msg);
			}
			return fis;
		}
		return null;
	}

	/**
	 * 功能：在DB线程中维护缓存记录
	 */
	public class DBHandler extends Handler {

		/**
		 * Pending access times keyed by cache key, touched only on the DB thread; a later hit on
		 * the same key overwrites its earlier time.
		 */
		private HashMap<String, Long> queryTimeCache = new HashMap<String, Long>();

		public DBHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 5:
					String key = (String) msg.obj;
					if (!TextUtils.isEmpty(key)) {
						queryTimeCache.put(key, System.currentTimeMillis());
					}
					// Writes only once more than 50 distinct keys are pending, e.g. the 51st new
					// key triggers a flush; clear() forces it.
					updateTime(false);
					break;
				case 1:
					ResponseExpire responseExpire = (ResponseExpire) msg.obj;
					replaceCache(responseExpire);
					break;
				case 2:
					deleteQuarter();
					break;
				case 3:
					updateTime(true);
					queryInvalidCache();
					break;
				case 4:
					ArrayList<String> keyList = (ArrayList<String>) msg.obj;
					delete(keyList);
					break;

				default:
					break;
			}
		}

		/**
		 * 功能：删除某些缓存
		 */
		private void delete(ArrayList<String> keyList) {
			// All deletes share one transaction; an exception skips setTransactionSuccessful, so
			// endTransaction rolls every delete back.
			if (keyList != null && keyList.size() > 0) {
				database.beginTransaction();
				final String cacheKey = "K = ?";
				try {
					for (String key : keyList) {
						database.delete(cacheName, cacheKey, new String[]{key});
					}
					database.setTransactionSuccessful();
				} catch (Exception e) {
					Log.e(TAG, "---delete---" + e.getMessage());
				} finally {
					try {
						database.endTransaction();
					} catch (SQLiteException e) {
						Log.e(TAG, "---endTransaction---" + e.getMessage());
					}
				}
			}
		}

		/**
		 * 功能：删除一部分缓存
		 */
		private void deleteQuarter() {
			// Picks the count/4 rows with the smallest T, e.g. 10 rows gives 2 keys; with fewer
			// than 4 rows nothing is chosen and the loop with deleteFromCache stops.
			Cursor cursor = null;
			ArrayList<String> deleteKeyList = null;
			String lastTime = null;
			try {
				cursor = database.query(cacheName, new String[]{"count(*)"},
						null, null, null, null, null);
				int count = 0;
				if (cursor != null && cursor.moveToFirst()) {
					count = cursor.getInt(0);
					// Closed here because the variable is reused for the second query; finally
					// closes whichever cursor is still open.
					cursor.close();
				}
				int deleteCount = count / 4;
				if (deleteCount > 0) {
					cursor = database.query(cacheName, new String[]{"K", "T"},
							null, null, null, null, "T",
							String.valueOf(deleteCount));
					if (cursor != null && cursor.moveToFirst()) {
						do {
							if (deleteKeyList == null) {
								deleteKeyList = new ArrayList<String>();
							}
							deleteKeyList.add(cursor.getString(0));
							lastTime = cursor.getString(1);
						} while (cursor.moveToNext());
						if (lastTime != null) {
							// Strict less-than keeps the last chosen row and any with the same T;
							// those rows go later, when the cache thread sends the keys back as
							// what 4.
							database.delete(cacheName, "T < ?", new String[]{lastTime});
						}
					}
				}

			} catch (Exception e) {
				Log.e(TAG, "---deleteQuarter---" + e.getMessage());
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			// The cache thread evicts these keys, sends them back for row deletion and, if disk is
			// still at max, asks for another quarter.
			if (deleteKeyList != null && deleteKeyList.size() > 0) {
				Message msg = cacheHandler.obtainMessage(
						2, deleteKeyList);
				cacheHandler.sendMessage(msg);
			}
		}

		/**
		 * 功能：查询超时的Key
		 */
		private void queryInvalidCache() {
			// Rows whose E is at or before now count as expired; their keys take the same eviction
			// path as remove().
			long time = System.currentTimeMillis();
			String cacheKey = "E <= ?";
			Cursor cursor = database.query(cacheName, new String[]{"K"},
					cacheKey, new String[]{String.valueOf(time)}, null, null,
					null);
			if (cursor != null) {
				try {
					ArrayList<String> deleteKeyList = new ArrayList<String>();
					while (cursor.moveToNext()) {
						deleteKeyList.add(cursor.getString(0));
					}
					if (deleteKeyList.size() > 0) {
						Message msg = cacheHandler.obtainMessage(
								2, deleteKeyList);
						cacheHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					Log.e(TAG, "---clear---" + e.getMessage());
				} finally {
					cursor.close();
				}
			}
		}

		/**
		 * 功能：保存缓存到DB
		 */
		private void replaceCache(ResponseExpire responseExpire) {
			if (responseExpire != null) {
				ContentValues cv = new ContentValues();
				cv.put("K", responseExpire.resourceRequest.getCacheKey());
				cv.put("E", responseExpire.expire);
				// T is set to now so a freshly saved entry counts as most recently used.
				cv.put("T", System.currentTimeMillis());
				database.replace(cacheName, null, cv);
			}
		}

		/**
		 * 功能：更新时间
		 *
		 * @param forceUpdate 强制更新
		 */
		private void updateTime(boolean forceUpdate) {
			// Each pending key keeps its stored E; a missing row or an E of 0 gets now plus one
			// day. T is overwritten with the recorded access time.
			if (queryTimeCache.size() > 0
					&& (forceUpdate || queryTimeCache.size() > 50)) {
				database.beginTransaction();
				try {
					Iterator<String> keys = queryTimeCache.keySet().iterator();
					// 默认过期时间：一天后
					long defaultExpire = System.currentTimeMillis()
							+ 86400000L;
					while (keys.hasNext()) {
						String key = keys.next();
						long queryTime = queryTimeCache.get(key);
						// Removing through the iterator drains the map while walking it without a
						// ConcurrentModificationException.
						keys.remove();
						Cursor cursor = database.query(cacheName,
								new String[]{"E"}, "K = ?",
								new String[]{key}, null, null, null);
						long expire = 0;
						if (cursor != null && cursor.moveToFirst()) {
							expire = cursor.getLong(0);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (expire == 0) {
							expire = defaultExpire;
						}
						ContentValues cv = new ContentValues();
						cv.put("K", key);
						cv.put("E", expire);
						cv.put("T", queryTime);
						database.replace(cacheName, null, cv);
					}
					database.setTransactionSuccessful();
				} catch (Exception e) {
					Log.e(TAG, "---updateTime---" + e.getMessage());
				} finally {
					try {
						database.endTransaction();
					} catch (SQLiteException e) {
						Log.e(TAG, "---updateTime---" + e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 功能：在缓存线程中读写内存及硬盘缓存
	 */
	public class CacheHandler extends Handler {

		public CacheHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					initDiskCache();
					break;
				case 1:
					Session session = (Session) msg.obj;
					saveToCache(session);
					break;
				case 2:
					ArrayList<String> deleteKeyList = (ArrayList<String>) msg.obj;
					deleteFromCache(deleteKeyList);
					break;

				default:
					break;
			}
		}

		/**
		 * Eviction from memory and disk happens first; the DB rows are deleted afterwards on the
		 * DB thread (what 4).
		 */
		private void deleteFromCache(ArrayList<String> keyList) {
			if (keyList != null && keyList.size() > 0) {
				try {
					MemoryCache memoryCache = BasicResourceService.this.memoryCache;
					for (String key : keyList) {
						if (memoryCache != null) {
							memoryCache.removeBytes(key);
						}
						if (diskLruCache != null) {
							diskLruCache.remove(key);
						}
					}
					Message msg = dbHandler.obtainMessage(
							4, keyList);
					dbHandler.sendMessage(msg);
				} catch (Exception e) {
					Log.e(TAG, "---deleteFromCache---" + e.getMessage());
				}
			}
			// Runs even for a null or empty list, so any eviction can start pruning; the DB thread
			// ignores the list sent with what 2.
			if (diskLruCache != null && diskLruCache.isMax()) {
				Message msg = dbHandler.obtainMessage(
						2, keyList);
				dbHandler.sendMessage(msg);
			}
		}

		/**
		 * The DB record is queued before the bytes are stored, and requests whose expire time is
		 * not in the future are skipped entirely.
		 */
		private void saveToCache(Session session) {
			Request request = session.request;
			if (request == null || !(request instanceof BasicResourceRequest)) {
				return;
			}
			BasicResourceRequest resourceRequest = (BasicResourceRequest) request;
			long time = resourceRequest.getExpireTime();
			if (time <= System.currentTimeMillis()) {
				return;
			}
			// 缓存到DB
			ResponseExpire responseExpire = new ResponseExpire(resourceRequest,
					time);
			Message msg = dbHandler.obtainMessage(1,
					responseExpire);
			dbHandler.sendMessage(msg);

			String key = resourceRequest.getCacheKey();
			byte[] bytes = (byte[]) session.response.result();
			if (bytes != null) {
				try {
					// 缓存到内存
					if (bytes.length <= 20480) {
						memoryCache().putBytes(key, bytes);
					}
					// 缓存到SD卡
					if (diskLruCache != null) {
						((DiskCache) diskLruCache).put(resourceRequest, bytes);
					}
				} catch (Exception e) {
					Log.e(TAG, "---saveToCache---" + e.getMessage());
				}
			}
		}
	}

}
