/*
 * execSync is the whole load path: it looks up the bytes in the cache chosen by request type,
 * downloads and stores them on a miss unless the request is cache-only, then decodes a Bitmap.
 * exec runs that path on the fixed pool and keeps the Future in a map keyed by request. The
 * main-thread callback fires only while that entry still exists, so abort both cancels the Future
 * and silences a load that already finished. The database and its two tables open on first use.
 */
package com.baidu.tuan.core.dataservice.image.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.Response;
import com.baidu.tuan.core.dataservice.cache.CacheService;
import com.baidu.tuan.core.dataservice.cache.impl.BlobCacheService;
import com.baidu.tuan.core.dataservice.image.ImageService;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.util.Daemon;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads images over http on a small pool and keeps their bytes in an SQLite cache (one table
 * per request type); the handler hears of each on the main thread with a Bitmap result.
 */
public class DefaultImageService implements ImageService {
    private static final String TAG = "image";

    private final Context context;
    private final String userAgent;
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * An entry lives from submit until the callback step or abort removes it.
     */
    private final Map<Request, Future<?>> running = new ConcurrentHashMap<>();
    private SQLiteDatabase db;
    private BlobCacheService thumbCache;
    private BlobCacheService photoCache;

    /**
     * A thread count below 1 still gives one thread.
     */
    public DefaultImageService(Context context, String userAgent, int threads, StatisticsService statisticsService) {
        this.context = context;
        this.userAgent = userAgent;
        this.executor = Executors.newFixedThreadPool(Math.max(1, threads));
    }

    /**
     * Synchronized so that concurrent first callers open images.db in the cache folder only once;
     * type 1 picks the thumb table, any other value the photo table.
     */
    private synchronized BlobCacheService cacheOf(int type) {
        if (db == null) {
            db = SQLiteDatabase.openOrCreateDatabase(new File(context.getCacheDir(), "images.db"), null);
            thumbCache = new BlobCacheService(db, "thumb");
            photoCache = new BlobCacheService(db, "photo");
        }
        return type == ImageRequest.TYPE_THUMBNAIL ? thumbCache : photoCache;
    }

    /** The long-lived image cache. */
    public CacheService cache() {
        return cacheOf(ImageRequest.TYPE_PHOTO);
    }

    /** Keeps the newest count images of that cache type, in the background. */
    public void asyncTrimToCount(final int type, final int count) {
        new Handler(Daemon.looper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the Daemon looper, so the trim stays off the caller's thread; the log
                // reports what trimToCount returned.
                Log.i(TAG, "trim image cache " + type + ", deleted=" + cacheOf(type).trimToCount(count));
            }
        });
    }

    @Override
    public void exec(final Request request, final RequestHandler<Request, Response> handler) {
        running.put(request, executor.submit(new Runnable() {
            @Override
            public void run() {
                final ImageResponse resp = execSync(request);
                // With no handler there is no one to tell, so the entry is only dropped.
                if (handler == null) {
                    running.remove(request);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null means abort already removed the entry, so the callback is skipped
                        // even though the load finished.
                        if (running.remove(request) == null) {
                            return;
                        }
                        // A non-null result, the decoded Bitmap, is success; every error path of
                        // execSync leaves the result null.
                        if (resp.result() != null) {
                            handler.onRequestFinish(request, resp);
                        } else {
                            handler.onRequestFailed(request, resp);
                        }
                    }
                });
            }
        }));
    }

    @Override
    public ImageResponse execSync(Request request) {
        // A request that is not an ImageRequest uses the photo cache and may always download.
        int type = request instanceof ImageRequest ? ((ImageRequest) request).type : ImageRequest.TYPE_PHOTO;
        boolean cacheOnly = request instanceof ImageRequest && ((ImageRequest) request).cacheOnly;
        BlobCacheService cache = cacheOf(type);
        byte[] data = (byte[]) cache.get(request);
        boolean fromCache = data != null;
        if (data == null && !cacheOnly) {
            try {
                data = download(request.url());
                // Stored with the current time before decoding, so bytes that fail to decode stay
                // cached and later come back as not an image without a download.
                cache.put(request, data, System.currentTimeMillis());
            } catch (Exception e) {
                // Any failure while downloading or storing becomes the response error, with the
                // exception itself as the error value.
                return new ImageResponse(null, e);
            }
        }
        if (data == null) {
            // Reached only when a cache-only request missed the cache.
            return new ImageResponse(null, "not cached");
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return new ImageResponse(null, "not an image");
        }
        // fromCache tells whether the bytes came from the cache rather than the network.
        return new ImageResponse(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), fromCache);
    }

    private byte[] download(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        InputStream in = null;
        try {
            // Any status outside 200 to 299 fails: 304 gives 3 and throws, while 204 passes and
            // yields empty bytes, which then fail to decode.
            if (conn.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("http " + conn.getResponseCode());
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copyStream(in, out);
            return out.toByteArray();
        } finally {
            // Runs on success and on failure; in is still null when the status check threw.
            StreamUtils.closeQuietly(in);
            conn.disconnect();
        }
    }

    @Override
    public void abort(Request request, RequestHandler<Request, Response> handler, boolean abortIfRunning) {
        // Removes the entry whatever handler is passed; cancel(false) lets a started load finish,
        // but the callback check then drops its result.
        Future<?> f = running.remove(request);
        if (f != null) {
            f.cancel(abortIfRunning);
        }
    }
}
