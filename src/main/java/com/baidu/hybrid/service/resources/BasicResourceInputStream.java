/*
 * Serves one resource request as a stream, trying the cache service's in-memory store first, then
 * its file cache, and only then an HTTP GET of the request URL. Only a 2xx network response
 * creates outputStream, so only network bodies can be written back to the cache. writeToCache
 * keeps a body only if the subclass's beforeWriteToCache accepts it and the Cache-Control or
 * Expires header gives an expiry still in the future. The read, reset and getData methods
 * synchronize on the instance, so the lazy load runs once per stream.
 */
package com.baidu.hybrid.service.resources;

import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.tuan.core.dataservice.http.impl.BasicHttpResponse;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Loads lazily: the first read fills inputStream from the cache or the network. Bytes read from a
 * network body are copied into outputStream, and close() offers that copy to the cache once the
 * body has been read to its end.
 */
public abstract class BasicResourceInputStream<T extends BasicResourceRequest, S extends BasicResourceService<T>> extends InputStream {
    private static final String TAG = BasicResourceInputStream.class.getSimpleName();

    /**
     * Supplies the URL, extra request headers and cache key, and receives the expiry time before a
     * cache put.
     */
    public T request;
    /**
     * May be null, in which case every load goes to the network and nothing is cached.
     */
    public S cacheService;
    public HttpURLConnection connection;
    public InputStream inputStream;
    /**
     * Stays null for cache hits, so cached data is never written back.
     */
    public ByteArrayOutputStream outputStream;
    /**
     * Set only when the source stream reports end-of-stream, so a partly read body is never
     * cached.
     */
    private boolean reachedEnd;

    /**
     * Left at 0 on a cache hit or a failed connection.
     */
    public int statusCode;

    public static final String HEADER_EXPIRES = "Expires";
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";

    /**
     * Filled from the last network response, and read by writeToCache for expiry and stored with
     * the body.
     */
    public HashMap<String, String> headers;

    public BasicResourceInputStream(S cacheService, T request) {
        this.request = request;
        this.cacheService = cacheService;
    }

    @Override
    public void close() throws IOException {
        // This check must come before closeAll, which drops outputStream.
        if (outputStream != null && reachedEnd) {
            writeToCache(outputStream.toByteArray());
        }
        closeAll();
        StreamUtils.closeQuietly(inputStream);
        inputStream = null;
        super.close();
    }

    public void closeAll() {
        StreamUtils.closeQuietly(outputStream);
        outputStream = null;
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * Returning false stops writeToCache before any expiry parsing or cache put.
     */
    public abstract boolean beforeWriteToCache(byte[] data);

    /**
     * Subclasses can override this to return false.
     */
    public boolean isInstanceFollowRedirects() {
        return true;
    }

    public synchronized boolean getData() {
        if (getDataFromCache()) {
            return true;
        }

        String url = request.url();
        statusCode = getDataFromUrl(url);
        // A status of 304 gives 3 and a failed connection gives 0, so both return false and leave
        // inputStream null.
        if (statusCode / 100 != 2) {
            return false;
        }
        return true;
    }

    public boolean getDataFromCache() {
        if (cacheService != null) {
            byte[] data = cacheService.get(request);
            // An empty array counts as a miss, so the file cache is tried next.
            if (data != null && data.length > 0) {
                inputStream = new ByteArrayInputStream(data);
                return true;
            }
            inputStream = cacheService.queryFileCache(request);
            if (inputStream != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 网络加载数据
     *
     * @param urlString url
     * @return HTTP 状态码，失败时为 0
     */
    public int getDataFromUrl(String urlString) {
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", DcpsEnv.userAgent());
            connection.setRequestProperty("Connection", "Keep-Alive");
            // The timeouts are 15 seconds to connect and 60 seconds per read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setInstanceFollowRedirects(isInstanceFollowRedirects());
            // These are set after the defaults, so a request header with the same name replaces
            // User-Agent or Connection.
            List<NameValuePair> list = request.headers();
            if (list != null && list.size() > 0) {
                for (NameValuePair pair : list) {
                    connection.setRequestProperty(pair.getName(), pair.getValue());
                }
            }
            connection.connect();
            int code = connection.getResponseCode();

            // Reads headers by index until the first null value. The status line, whose key is
            // null, is left out. headers stays null if there are no fields.
            int i = 0;
            for (; ; ) {
                String field = connection.getHeaderField(i);
                if (field == null) {
                    break;
                }
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                String key = connection.getHeaderFieldKey(i);
                if (key != null) {
                    headers.put(key, field);
                }
                i++;
            }

            // For other codes no body stream is opened and the code is only returned.
            if (code / 100 == 2) {
                inputStream = connection.getInputStream();
                outputStream = new ByteArrayOutputStream();
            }

            return code;
        } catch (Exception ex) {
            // This drops the connection and any buffer, so a later read finds no inputStream and
            // tries again.
            closeAll();
            Log.e(BasicResourceInputStream.class.getSimpleName(), "---getDataFromUrl---" + urlString + "---" + ex.getMessage());
        }
        return 0;
    }

    public static SimpleDateFormat dateFormat;

    public void writeToCache(byte[] byteBuffer) {
        if (cacheService == null) {
            return;
        }
        if (!beforeWriteToCache(byteBuffer)) {
            return;
        }
        long expireTime = 0;
        if (headers != null && headers.size() > 0) {
            String strExpires = headers.get(HEADER_EXPIRES);
            String strCacheControl = headers.get(HEADER_CACHE_CONTROL);
            try {
                // Cache-Control wins over Expires, but only when it starts with max-age;
                // "max-age=600" gives now plus 600000 ms, while a non-numeric remainder throws and
                // leaves expireTime at 0.
                if (!TextUtils.isEmpty(strCacheControl) && strCacheControl.startsWith("max-age=")) {
                    long nowTime = System.currentTimeMillis();
                    expireTime = nowTime + Long.parseLong(strCacheControl.substring("max-age=".length())) * 1000;
                } else if (!TextUtils.isEmpty(strExpires)) {
                    // The parser is shared across all instances and built on first use, reading
                    // Expires as a US-locale date in GMT.
                    if (dateFormat == null) {
                        dateFormat = new SimpleDateFormat("EEE,d MMM yyyy HH:mm:ss z", Locale.US);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    }
                    expireTime = dateFormat.parse(strExpires).getTime();
                }
            } catch (Exception ex) {
                Log.e(BasicResourceInputStream.class.getSimpleName(), "---parseTime---" + ex.getMessage());
            }
        }

        // A 0 expiry, from missing or unparsable headers, or an already past Expires date means
        // the body is not cached.
        if (expireTime <= System.currentTimeMillis()) {
            return;
        }
        request.setExpireTime(expireTime);

        // The cached response keeps the original status code and the header list, which is null
        // when there were no headers.
        BasicHttpResponse response = new BasicHttpResponse(statusCode, byteBuffer, getHeaders(), null);
        cacheService.put(request, response, System.currentTimeMillis());
    }

    /**
     * Each key appears once, because the map kept only the last value read for a repeated header
     * name.
     */
    public ArrayList<NameValuePair> getHeaders() {
        ArrayList<NameValuePair> list = null;
        if (headers != null && headers.size() > 0) {
            list = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

    @Override
    public synchronized int read() throws IOException {
        try {
            // The first call loads the data; once inputStream is set, later calls read straight
            // from it.
            if (inputStream != null || getData()) {
                int data = inputStream.read();
                if (outputStream != null && data >= 0) {
                    outputStream.write(data);
                } else if (data < 0) {
                    reachedEnd = true;
                }
                return data;
            } else {
                return -1;
            }
        } catch (IOException e) {
            Log.e(BasicResourceInputStream.class.getSimpleName(), e.getMessage());
            throw e;
        }
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        try {
            if (inputStream != null || getData()) {
                int data = inputStream.read(b, off, len);
                // A read of 0 bytes copies nothing and does not mark the end.
                if (outputStream != null && data > 0) {
                    outputStream.write(b, off, data);
                } else if (data == -1) {
                    reachedEnd = true;
                }
                return data;
            } else {
                return -1;
            }
        } catch (IOException e) {
            Log.e(BasicResourceInputStream.class.getSimpleName(), e.getMessage());
            throw e;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        // This relies on the source stream's mark support; the copy is cleared so bytes read again
        // are not stored twice.
        if (inputStream != null) {
            inputStream.reset();
            if (outputStream != null) {
                outputStream.reset();
                reachedEnd = false;
            }
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // The default skip reads through read(byte[], int, int), so skipped bytes still go into
        // the copy and can still reach the end.
        return super.skip(byteCount);
    }
}
