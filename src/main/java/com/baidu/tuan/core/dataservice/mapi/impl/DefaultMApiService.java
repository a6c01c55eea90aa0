/*
 * Runs mapi requests through a cache stage and a network stage. Each in-flight request is tracked
 * by a Session stored in runningSession under the request. exec uses the request's CacheType to
 * read the cache first (status 1) or go straight to the network (status 2). The cache and HTTP
 * callbacks then move the session between those stages, or to a CRITICAL cache read after a
 * network failure (status 3), and send up to two results to the caller's handler. Network tasks
 * come from an Apache HttpClient stack or an OkHttp stack; they append basic params, route hosts
 * through the DNS proxy, add cookies and parse the body on the worker thread. Cache writes and
 * most statistics are posted to a Handler on the Daemon looper, and a callback that finds no
 * session, or one in another status, returns without acting.
 */
package com.baidu.tuan.core.dataservice.mapi.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.HttpServiceConfig;
import com.baidu.tuan.core.dataservice.Request;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;
import com.baidu.tuan.core.dataservice.cache.CacheResponse;
import com.baidu.tuan.core.dataservice.http.FormInputStream;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.HttpRequestHandler;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.HttpService;
import com.baidu.tuan.core.dataservice.http.brotli.BrotliFallbackHolder;
import com.baidu.tuan.core.dataservice.http.impl.BasicHttpResponse;
import com.baidu.tuan.core.dataservice.http.impl.DefaultHttpService;
import com.baidu.tuan.core.dataservice.http.impl.okhttp.Dispatcher;
import com.baidu.tuan.core.dataservice.http.impl.okhttp.HttpDispatcher;
import com.baidu.tuan.core.dataservice.http.impl.okhttp.OkHttpService;
import com.baidu.tuan.core.dataservice.http.journal.Journal;
import com.baidu.tuan.core.dataservice.http.journal.Summary;
import com.baidu.tuan.core.dataservice.http.ssl.HttpsFallbackHolder;
import com.baidu.tuan.core.dataservice.http.ssl.HttpsStatus;
import com.baidu.tuan.core.dataservice.mapi.BasicParamsCreator;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.MApiFormInputStream;
import com.baidu.tuan.core.dataservice.mapi.MApiMsg;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiRequestHandler;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.MApiResultParser;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.dataservice.mapi.MApiSkipDataParser;
import com.baidu.tuan.core.dataservice.mapi.MApiStatistics;
import com.baidu.tuan.core.dataservice.mapi.Priority;
import com.baidu.tuan.core.dataservice.mapi.bean.BaseNetBean;
import com.baidu.tuan.core.dataservice.mapi.gson.FloatAdapter;
import com.baidu.tuan.core.dataservice.mapi.gson.IntAdapter;
import com.baidu.tuan.core.dataservice.mapi.gson.LongAdapter;
import com.baidu.tuan.core.statisticsservice.MalformedType;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.util.BNCookieManager;
import com.baidu.tuan.core.util.BlockingItem;
import com.baidu.tuan.core.util.DNSProxyManager;
import com.baidu.tuan.core.util.Daemon;
import com.baidu.tuan.core.util.DateUtil;
import com.baidu.tuan.core.util.DynamicPriorityBlockingQueue;
import com.baidu.tuan.core.util.HttpUtils;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.MD5Tool;
import com.baidu.tuan.core.util.NetworkUtil;
import com.baidu.tuan.core.util.Profiler;
import com.baidu.ultranet.extent.brotli.UnbrotliException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

public class DefaultMApiService implements MApiService {

    private static final String TAG = "mapi";

    /**
     * Static, so every MApiOkHttpService built by any instance of this class schedules its tasks
     * on this one dispatcher and its dynamic pool strategy.
     */
    private static final Dispatcher DISPATCHER = new HttpDispatcher(new HttpDispatcher.DynamicPoolStrategy());

    /**
     * 缓存service，对要发送的请求数据进行缓存，对http返回的数据进行持久化存储，以优化展示耗时
     */
    private MApiCacheService cache;

    private Context context;

    /**
     * 发送http请求的service，相当于manager的角色
     */
    private HttpService http;

    /**
     * basicParams of mapi.
     */
    private BasicParamsCreator basicParamsCreator;

    private String userAgent;

    /**
     * Created by the first MApiHttpService and reused by every later one, so Apache-based tasks
     * from all service instances share one pool with 6 core and 12 maximum threads and a 30 second
     * keep-alive.
     */
    private static ThreadPoolExecutor SHARED_EXECUTOR;

    /** 从缓存数据取数据的回调 */
    private final RequestHandler<Request, CacheResponse> cacheHandler = new RequestHandler<Request, CacheResponse>() {

        // Called on a cache miss. In status 1 the request moves on to the network. In status 3 the
        // CRITICAL fallback after a network failure also missed, so the caller receives the
        // earlier network error instead.
        @Override
        public void onRequestFailed(Request req, CacheResponse resp) {
            // No session means the request was aborted or has already been answered, so the late
            // cache callback is dropped.
            Session session = runningSession.get(req);
            if (session == null) {
                return;
            }
            session.cacheResponse = resp;
            // Moving to status 2 before exec makes httpHandler accept the network callbacks for
            // this session and makes this handler ignore any later cache events.
            if (session.status == 1) {
                // miss cache, continue to fetch data from wire
                session.status = 2;
                http().exec((MApiRequest) req, httpHandler, httpInterceptor);
            } else if (session.status == 3) {
                // it's critical, converge http error to cache error.
                BasicMApiResponse resp2 = new BasicMApiResponse(session.httpResponse.statusCode(), null,
                        null, session.httpResponse.headers(), session.httpResponse.error(), true, session.respTime);
                // Status code, headers and error are taken from the failed network response kept
                // in session.httpResponse, but the response carries the true flag that every
                // cache-built response in this class uses.
                session.handler.onRequestFailed((MApiRequest) req, resp2);
                // Reported with result code "cache" and no measured time (-1).
                statisticsForRequest(session, false, "cache", -1L,
                        NetworkUtil.isHttps(req.url()));
                if (Log.isLoggable(3)) {
                    Log.d(TAG, "fail (cache.CRITICAL) " + req.url());
                }
            }
        }

        // Called on a cache hit. It acts only in status 1 (the first cache read) or status 3
        // (CRITICAL fallback). It applies the age rules of each cache type, may start a network
        // fetch, and delivers the cached response unless the entry is too old or unreadable.
        @Override
        public void onRequestFinish(Request req, CacheResponse resp) {
            Session session = runningSession.get(req);
            if (session == null) {
                return;
            }
            // A hit that arrives after an abort (status 0) or after the network stage has started
            // is ignored. Storing resp keeps the entry available as a fallback if the network
            // later fails.
            if (session.status == 1 || session.status == 3) {
                session.cacheResponse = resp;
            } else {
                return;
            }

            MApiRequest request = (MApiRequest) req;
            Log.d(TAG, "req.url: " + req.url());
            MApiResponse ret = null;
            try {
                // 如果cache的类型为normal且cache的失效时间超过fiveminutes,则直接从网络拿取数据
                if (session.status == 1 && request.defaultCacheType() == CacheType.NORMAL) {
                    long take = System.currentTimeMillis() - resp.time();
                    // Age of the entry in milliseconds. A negative age (the clock went back since
                    // the entry was written) counts as expired, like any age over 300000 ms (five
                    // minutes). For example, an entry written 6 minutes ago gives 360000, so the
                    // request goes to the network and the stale entry stays in
                    // session.cacheResponse.
                    if (take < 0 || take > 300000L) {
                        session.status = 2;
                        http().exec(request, httpHandler, httpInterceptor);
                        if (Log.isLoggable(3)) {
                            Log.d(TAG, "expired (cache.NORMAL) " + req.url());
                        }
                        return;
                    }
                }

                // PERSISTENT entries are still served when old. Past 43200000 ms (12 hours), or
                // with a negative age, a network refresh starts, and doNotReturn keeps its result
                // away from the handler. The old entry is still delivered below, so an entry 13
                // hours old (46800000 ms) is shown at once and refreshed in the background.
                if (session.status == 1 && request.defaultCacheType() == CacheType.PERSISTENT) {
                    long take = System.currentTimeMillis() - resp.time();
                    if (take < 0 || take > 43200000L) {
                        session.status = 2;
                        http().exec(request, httpHandler, httpInterceptor);
                        session.doNotReturn = true;
                        if (Log.isLoggable(3)) {
                            Log.d(TAG, "refresh (cache.PERSISTENT) " + req.url());
                        }
                    }
                }

                // Both the parsed bean and the raw bytes come from the cache entry. Any exception
                // while reading them is handled in the catch below like a miss.
                Object bean = ((MApiCacheResponse) resp).getBean();
                byte[] data = (byte[]) resp.result();
                // Status 0 with no headers and no error marks a cached success.
                ret = new BasicMApiResponse(0, data, bean, Collections.<NameValuePair> emptyList(), null, true, session.respTime);
            } catch (Exception e) {
                Log.e(TAG, "exception when processing cached data, ignored", e);
                // A broken entry in status 1 falls through to the network as if it were a miss.
                if (session.status == 1) {
                    // miss cache, continue to fetch data from wire
                    session.status = 2;
                    http().exec(request, httpHandler, httpInterceptor);
                }
                return;
            }

            // RIVAL hands the cached result to the caller now and still fetches from the network.
            // doNotReturn marks that an answer has already gone out, and
            // httpHandler.onRequestFinish still delivers a network success for RIVAL as a second
            // answer.
            if (session.status == 1 && request.defaultCacheType() == CacheType.RIVAL) {
                session.status = 2;
                http().exec(request, httpHandler, httpInterceptor);
                if (Log.isLoggable(3)) {
                    Log.d(TAG, "continue (cache.RIVAL) " + req.url());
                }
                session.doNotReturn = true;
            }
            // The session stays registered while a background fetch runs, so that fetch's
            // callbacks can find it. Otherwise it is removed before the handler runs, which lets
            // the handler exec the same request again without it being rejected as a duplicate.
            if (!session.doNotReturn) {
                runningSession.remove(req, session);
            }
            session.handler.onRequestFinish(request, ret);

            // Counted as served from cache, with no network time.
            statisticsForRequest(session, true, "cache", -1L,
                    NetworkUtil.isHttps(request.url()));
            if (Log.isLoggable(3)) {
                Log.d(TAG, "finish (cache." + request.defaultCacheType() + ") " + req.url());
            }
        }

        // Cache reads send no progress or start events to the caller; exec has already sent
        // onRequestStart.
        @Override
        public void onRequestProgress(Request req, int rate, int total) {
        }

        @Override
        public void onRequestStart(Request req) {
        }

    };

    /** 网络请求的回调 */
    private final RequestHandler<HttpRequest, HttpResponse> httpHandler = new RequestHandler<HttpRequest, HttpResponse>() {

        // Used only when the error is an UnbrotliException and the session's holder still allows a
        // fallback. The request is re-executed with Accept-Encoding set to gzip under the same
        // session, and the method returns true so the caller stops its own failure handling.
        public final boolean tryBrotliFallback(HttpRequest req, HttpResponse resp, Session session) {
            String url = req.url();
            if (resp.error() instanceof UnbrotliException) {
                if (session.brotliFallbackHolder != null && session.brotliFallbackHolder.canFallback()) {
                    if (Log.isLoggable(5)) {
                        Log.w(TAG, "fallback (Brotli to gzip), url: " + url);
                    }
                    // Replaces any existing Accept-Encoding value, so the retried response is
                    // requested as gzip only.
                    HttpUtils.addOrUpdateHeader(req, "Accept-Encoding", "gzip");
                    // The wrapper tags the retry's journal summary with unbrotliSuccess=0 on
                    // success and on failure, then passes every event to httpHandler. The retry
                    // therefore goes through the normal success and failure paths under the same
                    // session.
                    http().exec(req, new HttpRequestHandler() {
                        @Override
                        public void onRequestFailed(HttpRequest req, HttpResponse resp) {
                            if (resp != null && resp.journal() != null) {
                                resp.journal().summary().setExtraInfo("unbrotliSuccess", "0");
                            }
                            httpHandler.onRequestFailed(req, resp);
                        }

                        @Override
                        public void onRequestFinish(HttpRequest req, HttpResponse resp) {
                            if (resp != null && resp.journal() != null) {
                                resp.journal().summary().setExtraInfo("unbrotliSuccess", "0");
                            }
                            httpHandler.onRequestFinish(req, resp);
                        }

                        @Override
                        public void onRequestProgress(HttpRequest req, int rate, int total) {
                            httpHandler.onRequestProgress(req, rate, total);
                        }

                        @Override
                        public void onRequestStart(HttpRequest req) {
                            httpHandler.onRequestStart(req);
                        }
                    }, httpInterceptor);
                    // The fallback is recorded on this session's holder.
                    session.brotliFallbackHolder.markHasFallbackToGzip();
                    return true;
                }
            }
            return false;
        }

        // If the holder says this request may drop from HTTPS to HTTP, the global HTTPS failure
        // count is increased, the failed attempt is reported as an HTTPS "timeout", and the
        // request is switched to HTTP and re-executed under the same session. Otherwise
        // backToHttps is called on the holder and false lets normal failure handling go on.
        public final boolean tryHttpsFallback(HttpRequest req, Session session) {
            String url = req.url();
            if (session != null && session.httpsFallbackHolder != null) {
                if (session.httpsFallbackHolder.canFallbackToHttps(req)) {

                    // count failure
                    HttpsStatus.incrementFailCount();
                    // report statistics
                    statisticsForRequest(session, false, "timeout", -1L, true);

                    // do fallback
                    if (Log.isLoggable(5)) {
                        Log.w(TAG, "fallback (HTTPS to HTTP), url: " + url);
                    }
                    session.httpsFallbackHolder.fallbackToHttp(req);
                    http().exec(req, httpHandler, httpInterceptor);
                    return true;
                } else {
                    session.httpsFallbackHolder.backToHttps(req);
                }
            }
            return false;
        }

        /**
         * 发送网络请求失败的回调，该回调在网络请求失败的时候触发 ， 该回调是在{@link HttpService#exec(HttpRequest,RequestHandler, RequestInterceptor)}中执行 。
         *
         * @param req
         *            请求的其实就是MApiRequest ,
         * @param resp
         *            网络请求之后返回的数据，通过它可以拿到msg数据、以及错误信息
         */
        @Override
        public void onRequestFailed(HttpRequest req, HttpResponse resp) {
            // Only a session still in status 2 may go on. A missing session means it was aborted
            // or already answered; another status means a cache stage now owns it.
            Session session = runningSession.get(req);
            Journal j = resp.journal();
            // check whether it's still eligible to continue
            if (session == null || session.status != 2) {
                return;
            }

            // A background refresh that follows an already delivered cache result fails silently;
            // only the session is released.
            if (session.doNotReturn) {
                runningSession.remove(req, session);
                return;
            }

            // do fallback for https
            if (tryHttpsFallback(req, session)) {
                // The HTTPS fallback is tried before the Brotli fallback. Either one re-executes
                // the request and leaves the session in status 2, so the retry's callbacks are
                // accepted.
                return;
            }

            // do fallback for brotli decompression failure
            if (tryBrotliFallback(req, resp, session)) {
                return;
            }

            MApiRequest request = (MApiRequest) req;
            // Kept so a CRITICAL cache miss can rebuild the error from it in cacheHandler, and for
            // statistics.
            session.httpResponse = resp;
            // Counts failures per host. Below 3 the count is raised; when a host that already has
            // 3 fails again, the whole map is cleared and the DNS proxy is refreshed if it is
            // open. So the 1st, 2nd and 3rd failures store 1, 2 and 3, and the 4th triggers the
            // refresh.
            if (dnsFailMap != null) {
                String domain = Uri.parse(req.url()).getHost();
                Integer count = dnsFailMap.get(domain);
                if (count == null) {
                    count = 0;
                }
                if (count < 3) {
                    dnsFailMap.put(domain, count + 1);
                } else {
                    dnsFailMap.clear();
                    if (dnsProxyManager() != null && dnsProxyManager().isDNSProxyOpen()) {
                        dnsProxyManager().refresh();
                    }
                }
            }
            // For NORMAL, a stale entry kept by cacheHandler (older than five minutes) is parsed
            // again and returned as a success when the network fails. If parsing it throws, ret
            // stays null and the request fails normally below.
            if (request.defaultCacheType() == CacheType.NORMAL && session.cacheResponse != null) {
                // accept cache when network error
                BasicMApiResponse ret = null;
                try {
                    byte[] bytes = (byte[]) session.cacheResponse.result();
                    Object result = parseResult(bytes, request);
                    ret = new BasicMApiResponse(0, bytes, result, Collections.<NameValuePair> emptyList(), null, true, session.respTime);
                } catch (Exception e) {
                }
                if (ret != null) {
                    runningSession.remove(req, session);
                    session.handler.onRequestFinish(request, ret);
                    statisticsForRequest(
                            session,
                            true,
                            "cache",
                            -1L,
                            NetworkUtil.isHttps(req.url()) && !session.httpsFallbackHolder.hasFallbackToHttp);
                    if (Log.isLoggable(3)) {
                        Log.d(TAG, "finish (cache." + request.defaultCacheType() + ") " + req.url());
                        Log.d(TAG, "    expired cache is also accepted when http fail");
                    }
                    return;
                }
            }
            // CRITICAL requests go to the network first and read the cache only after a failure.
            // Status 3 lets cacheHandler deliver either the entry or this network error.
            if (request.defaultCacheType() == CacheType.CRITICAL) {
                session.status = 3;
                cache().exec(req, cacheHandler);
                return;
            }

            byte[] data = null;
            try {
                // The body of a failed response may be missing or not a byte array; a cast or read
                // failure leaves data null.
                data = (byte[]) resp.result();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            BasicMApiResponse ret = new BasicMApiResponse(resp.statusCode(), data, null, resp.headers(),
                    resp.error(), false, session.respTime);
            ret.setJournal(j);
            session.response = ret;
            // Removed before the handler runs, so the handler can exec the same request again.
            runningSession.remove(req, session);
            session.handler.onRequestFailed(request, ret);

            Object obj = resp.error();
            // The error and its parsed form are kept on the session for the statistics logger,
            // which builds its notes from the session.
            if (obj != null && obj instanceof Exception) {
                session.exception = (Exception) obj;
                session.networkError = MApiStatisticsHelper.parseException(obj);
            }

            // report statistics
            long time = -1L;
            // While an attempt runs, session.time holds minus its start time, so adding the
            // current elapsed time gives the duration. For example, a start at 10000 stores
            // -10000, and a failure at 10450 gives 450. If the sum is negative, or no start was
            // recorded, -1 is reported.
            if (session.time < 0) {
                time = SystemClock.elapsedRealtime() + session.time;
                if (time < 0) {
                    time = -1L;
                }
            }
            // The HTTPS flag is false once this session has fallen back to HTTP.
            statisticsForRequest(session, false, "timeout", time, NetworkUtil.isHttps(req.url())
                    && !session.httpsFallbackHolder.hasFallbackToHttp);

            if (Log.isLoggable(3)) {
                Log.d(TAG,
                        "fail (" + req.method() + "," + resp.statusCode() + "," + session.time + "ms) "
                                + req.url());
                if (req.input() instanceof FormInputStream) {
                    Log.d(TAG, "    " + ((FormInputStream) req.input()).toString());
                }
                Log.d(TAG, "    " + resp.error());
            }

        }

        /**
         * 发送网络请求成功的回调结果，该回调在网络请求成功的时候触发，并且是网络请求成功的唯一一个回调 。
         * 该回调是在{@link HttpService#exec(HttpRequest,RequestHandler, RequestInterceptor)}中执行
         */
        @Override
        public void onRequestFinish(HttpRequest req, HttpResponse resp) {
            // Sorts a finished exchange into a success (okRet) or a failure (ret). A success is
            // delivered and posted to dhandler for caching. A failure tries the stale NORMAL
            // cache, then the CRITICAL cache read, and only then reaches the handler.
            MApiRequest request = (MApiRequest) req;
            Journal j = resp.journal();

            // record perdictable visit for mapicache
            if (request.defaultCacheType() == CacheType.PREDICT) {
                // This runs before the session check, so aborted requests and background refreshes
                // are also recorded.
                cache().recordRequest(request);
            }

            // check whether it's still eligible to continue
            Session session = runningSession.get(req);
            // The same eligibility rule as in onRequestFailed: no session, or a status other than
            // 2, means this result is no longer wanted.
            if (session == null || session.status != 2) {
                return;
            }
            // Once the exchange has completed, backToHttps is called on the holder for this
            // request.
            if (session.httpsFallbackHolder != null) {
                session.httpsFallbackHolder.backToHttps(req);
            }
            session.httpResponse = resp;
            // Turns the negative start stamp from onRequestStart into elapsed milliseconds; for
            // example, -10000 plus a finish time of 10450 gives 450.
            if (session.time < 0) {
                session.time += SystemClock.elapsedRealtime();
            }
            // the failed response
            BasicMApiResponse ret = null;
            // the successful response, null when the request failed
            BasicMApiResponse okRet = null;
            // Integer division groups status codes by their first digit: 200 to 299 give 2 and 300
            // to 399 give 3. For example, 204/100 is 2, 302/100 is 3 and 404/100 is 4.
            int STATUS_SC_OK_SUCCESS = 200 / 100;
            int STATUS_SC_OK_OTHER = 300 / 100;
            boolean malformed = false;
            byte[] data = null;
            if (resp.statusCode() / 100 == STATUS_SC_OK_SUCCESS) {
                // ok, extract the result bean
                try {
                    Object result;
                    Object error;
                    // A response that is already an MApiResponse was parsed by
                    // MyTask.doInBackground on the worker thread, together with its error. A plain
                    // response is parsed here, and getErrorMsg supplies its error.
                    if (resp instanceof MApiResponse) {
                        MApiResponse mresp = (MApiResponse) resp;
                        result = resp.result();
                        error = mresp.error();
                        data = mresp.rawData();
                    } else {
                        data = (byte[]) resp.result();
                        result = parseResult(data, request);
                        error = getErrorMsg(req, result);
                    }
                    // A non-null error, such as the MApiMsg that getErrorMsg builds for a non-zero
                    // errno, turns a 2xx answer into a failure with no bean.
                    if (error != null) {
                        ret = new BasicMApiResponse(resp.statusCode(), data, null, resp.headers(), error, false, session.respTime);
                        ret.setJournal(j);
                    } else {
                        okRet = new BasicMApiResponse(resp.statusCode(), data, result, resp.headers(), null, false, session.respTime);

                        okRet.setJournal(j);
                        // if errno == 0, then try sync cookies
                        List<NameValuePair> headers = resp.headers();
                        // Each Set-Cookie header is stored separately under the host of the
                        // request URI. That host is the original domain, because the DNS proxy
                        // rewrites only the outgoing client request.
                        if (headers != null) {
                            for (NameValuePair header : headers) {
                                if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                                    Uri uri = req.uri();
                                    if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
                                        String cookies = header.getValue();
                                        if (cookies != null) {
                                            synCookies(uri.getHost(), cookies);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // malformed content
                    Log.e(TAG, "malformed content", e);
                    // An exception while extracting the bean becomes ERROR_MALFORMED. The
                    // malformed flag then routes statistics to the "malformed" report instead of
                    // the status-code report.
                    ret = new BasicMApiResponse(resp.statusCode(), data, null, resp.headers(),
                            BasicMApiResponse.ERROR_MALFORMED, false, session.respTime);
                    ret.setJournal(j);
                    malformed = true;
                    if (Log.isLoggable(6)) {
                        Log.d(TAG,
                                "malformed (" + req.method() + "," + ret.statusCode() + "," + session.time
                                        + "ms) " + req.url());
                        if (req.input() instanceof FormInputStream) {
                            Log.d(TAG, "    " + ((FormInputStream) req.input()).toString());
                        }
                    }
                }
            } else if (resp.statusCode() / 100 == STATUS_SC_OK_OTHER) {

                /*
                 * if status code startWith 3 , the result is something useless. need't parse it. only get raw data
                 */
                byte[] raw = null;
                try {
                    raw = (byte[]) resp.result();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                ret = new BasicMApiResponse(resp.statusCode(), raw, null, resp.headers(),
                        BasicMApiResponse.ERROR_STATUS, false, session.respTime);
                ret.setJournal(j);

            } else {
                // Any other status class, including 4xx and 5xx, is reported as ERROR_STATUS along
                // with whatever body could be read.
                byte[] raw = null;
                try {
                    raw = (byte[]) resp.result();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // cannot handle other status code
                ret = new BasicMApiResponse(resp.statusCode(), raw, null, resp.headers(),
                        BasicMApiResponse.ERROR_STATUS, false, session.respTime);
                ret.setJournal(j);
            }
            // the result data is ok , return it !
            if (okRet != null) {
                // Removed before the handler runs, so the handler can exec the same request again.
                runningSession.remove(req, session);
                // A background refresh stays silent unless the type is RIVAL. RIVAL callers have
                // already had the cached result and now receive the network one as well;
                // PERSISTENT refreshes only update the cache.
                if (!session.doNotReturn || request.defaultCacheType() == CacheType.RIVAL) {
                    session.handler.onRequestFinish(request, okRet);
                }
                // write the *original response data* to cache
                session.response = okRet;
                // The raw bytes are what dhandler writes as the cache entry, next to the parsed
                // response.
                session.writeToCache = data;

                // What 1 marks success. The cache write and the statistics run on the Daemon
                // looper, off the thread that delivered this callback.
                dhandler.sendMessage(dhandler.obtainMessage(1, session));

                if (Log.isLoggable(3)) {
                    Log.d(TAG, "finish (" + req.method() + "," + okRet.statusCode() + "," + session.time
                            + "ms) " + req.url());
                    if (req.input() instanceof FormInputStream) {
                        Log.d(TAG, "    " + ((FormInputStream) req.input()).toString());
                    }
                }
                return;
            }

            // From here the request has failed; a background refresh drops the failure silently.
            if (session.doNotReturn) {
                runningSession.remove(req, session);
                return;
            }
            // The same stale NORMAL fallback as in onRequestFailed, here for error statuses, API
            // errors and malformed bodies. If parsing the cached bytes throws, control falls
            // through to the CRITICAL check and then to failure.
            if (request.defaultCacheType() == CacheType.NORMAL && session.cacheResponse != null) {
                // accept cache for malformed data
                try {
                    byte[] bytes = (byte[]) session.cacheResponse.result();
                    Object result = parseResult(bytes, request);
                    MApiResponse cacheRet = new BasicMApiResponse(0, bytes, result, Collections.<NameValuePair> emptyList(), null, true, session.respTime);

                    // the result data is ok , return it !
                    runningSession.remove(req, session);
                    session.handler.onRequestFinish(request, cacheRet);
                    statisticsForRequest(session, true, "cache", session.time, NetworkUtil.isHttps(req.url()));
                    if (Log.isLoggable(3)) {
                        Log.d(TAG, "finish (cache." + request.defaultCacheType() + ") " + req.url());
                        Log.d(TAG, "    expired cache is also accepted when http fail");
                    }
                    return;
                } catch (Exception e) {
                }

            }
            // CRITICAL failures turn into a cache read; cacheHandler then delivers either the
            // entry or this error.
            if (request.defaultCacheType() == CacheType.CRITICAL) {
                session.status = 3;
                cache().exec(req, cacheHandler);
                return;
            }

            session.response = ret;
            runningSession.remove(req, session);
            session.handler.onRequestFailed(request, ret);

            // report statistics,
            if (statistics != null) {
                // Malformed bodies are reported here at once. Other failures are posted to
                // dhandler as what 2, which reports the status code and writes nothing, because
                // writeToCache is set only on success.
                if (malformed) {
                    statisticsForRequest(session, false, "malformed", session.time, NetworkUtil.isHttps(req.url())
                            && !session.httpsFallbackHolder.hasFallbackToHttp);
                } else {
                    dhandler.sendMessage(dhandler.obtainMessage(2, session));
                }
            }

            if (Log.isLoggable(3) && !malformed) {
                Log.d(TAG, "fail (" + req.method() + "," + ret.statusCode() + "," + session.time + "ms) " + req.url());
                if (req.input() instanceof FormInputStream) {
                    Log.d(TAG, "    " + ((FormInputStream) req.input()).toString());
                }
                Object obj = ret.error();
                if (obj instanceof String) {
                    Log.d(TAG, "    " + obj);
                }
            }
        }

        // Progress reaches the caller only while the session is fetching and its result will be
        // returned.
        @Override
        public void onRequestProgress(HttpRequest req, int rate, int total) {
            // check whether it's still eligible to continue
            Session session = runningSession.get(req);
            if (session == null || session.status != 2 || session.doNotReturn) {
                return;
            }
            session.handler.onRequestProgress((MApiRequest) req, rate, total);

        }

        // Runs for every attempt, including HTTPS and Brotli re-executions, so the time and error
        // fields describe only the latest attempt.
        @Override
        public void onRequestStart(HttpRequest req) {
            // check whether it's still eligible to continue
            Session session = runningSession.get(req);
            if (session == null || session.status != 2 || session.doNotReturn) {
                return;
            }
            // clear last exception, if we retry from onRequestFailed()
            session.exception = null;
            session.networkError = null;
            // Stored as a negative number until the end: onRequestFinish adds the finish time to
            // it, and onRequestFailed computes the same sum into a local.
            session.time = -SystemClock.elapsedRealtime();
        }
    };

    /**
     * 网络请求发出前的拦截回调，转发给session中的拦截器
     */
    private final RequestInterceptor<HttpRequest, HttpResponse> httpInterceptor = new RequestInterceptor<HttpRequest, HttpResponse>() {

        // Passes the underlying client object to the caller's interceptor, only while the session
        // is fetching with status 2 and its result will be returned.
        @Override
        public void onBeforeRequest(HttpRequest req, Object http) {
            Session session = runningSession.get(req);
            if (session == null || session.interceptor == null || session.status != 2
                    || session.doNotReturn) {
                return;
            }
            session.interceptor.onBeforeRequest((MApiRequest) req, http);
        }
    };

    /** 在后台线程写入缓存并上报统计，what为1表示成功，2表示失败 */
    private final Handler dhandler = new Handler(Daemon.looper()) {

        // Runs on the Daemon looper for both outcomes. On success it writes the body to the cache
        // and drops the cached next page of a paged list. In both cases it then reports statistics
        // with the HTTP status code as the result code.
        @Override
        public void handleMessage(Message msg) {
            Session session = (Session) msg.obj;
            // writeToCache is set only on the success path, so a failure message only reports
            // statistics.
            if (session.writeToCache != null) {
                CacheType cacheType = session.request.defaultCacheType();
                // DISABLED requests are never written, even when successful.
                if (cacheType != CacheType.DISABLED) {
                    long now = System.currentTimeMillis();
                    if (session.response != null) {
                        // The parsed response and the raw bytes are stored with the same
                        // timestamp.
                        cache().put(session.request, session.response, now);
                    }
                    cache().put(session.request, session.writeToCache, now);
                    // drop the cached next page, it may be out of date now
                    if ((cacheType == CacheType.NORMAL || cacheType == CacheType.RIVAL || cacheType == CacheType.PREDICT)
                            && session.writeToCache.length > 0) {
                        // For NORMAL, RIVAL and PREDICT lists with a non-empty body, the next
                        // page's cache entry is removed, because the page just fetched may have
                        // moved items across the page boundary. The page is read from the
                        // getNextPageParam query parameter.
                        Uri uri = Uri.parse(session.request.url());
                        String pageParam = getNextPageParam();
                        String pageValue = uri.getQueryParameter(pageParam);
                        // Falls back to the "startIndex" spelling when the parameter from
                        // getNextPageParam is absent.
                        if (pageValue == null) {
                            pageParam = "startIndex";
                            pageValue = uri.getQueryParameter("startIndex");
                        }
                        if (pageValue != null) {
                            try {
                                int page = Integer.parseInt(pageValue);
                                String url = session.request.url();
                                // For example, startindex=2 gives current "startindex=2" and next
                                // "startindex=3". A URL with "?startindex=2&n=20" becomes
                                // "?startindex=3&n=20", and that request's entry is removed.
                                String current = pageParam + "=" + page;
                                String next = pageParam + "=" + (page + 1);
                                BasicMApiRequest nextRequest = null;
                                // Only a match at the very end of the URL, or one followed by '&',
                                // is rewritten. A value written another way, such as with leading
                                // zeros, matches neither, and nothing is removed. With the
                                // built-in parameter names, the pattern given to replaceFirst has
                                // no regex special characters, so it matches literally.
                                if (url.endsWith(current)) {
                                    nextRequest = (BasicMApiRequest) BasicMApiRequest.mapiGet(url.replaceFirst(current, next),
                                            CacheType.NORMAL, null);
                                } else if (url.contains(current + "&")) {
                                    nextRequest = (BasicMApiRequest) BasicMApiRequest.mapiGet(url.replaceFirst(current + "&",
                                            next + "&"), CacheType.NORMAL, null);
                                }
                                if (nextRequest != null) {
                                    if (session.request instanceof BasicMApiRequest) {
                                        // Settings of the original request are copied onto the
                                        // next-page request before it is used for the cache
                                        // removal.
                                        nextRequest.copyFrom((BasicMApiRequest) session.request);
                                    }
                                    cache().remove(nextRequest);
                                }
                            } catch (Exception e) {
                                Log.w(TAG, "clear invalid page list cache failed", e);
                            }
                        }
                    }
                }
            }
            // What 1 reports a success, and anything else a failure. The elapsed time comes from
            // session.time, and the HTTPS flag is passed as true.
            statisticsForRequest(session, msg.what == 1,
                    String.valueOf(session.httpResponse.statusCode()), session.time, true);
        }
    };

    /**
     * Failure counts per host, shared by all requests of this service. Only onRequestFailed
     * touches it, and a success does not reset a host's count.
     */
    private Map<String, Integer> dnsFailMap = new HashMap<String, Integer>();

    /** running sessions manager the resources of sessions */
    private final ConcurrentHashMap<MApiRequest, Session> runningSession = new ConcurrentHashMap<MApiRequest, Session>();

    /**
     * Filled in by dnsProxyManager(); MapiHttpClient reads this field directly.
     */
    private DNSProxyManager dnsProxyManager;

    /** 记录统计信息的logger */
    public MApiStatistics logger = new DefaultMApiStatistics();

    /**
     * May be null; statisticsForRequest and the malformed reports then send nothing.
     */
    public StatisticsService statistics;

    /**
     * Looks up the shared DNSProxyManager instance on first use and caches it; a null result is
     * looked up again on the next call.
     */
    private DNSProxyManager dnsProxyManager() {
        if (dnsProxyManager == null) {
            dnsProxyManager = DNSProxyManager.getInstance();
        }
        return dnsProxyManager;
    }

    /**
     * Apache-path DNS rewrite. If the proxy maps the URI host to an IP, the URI is rewritten to
     * that IP, the Host header keeps the original domain, and the IP is recorded on the session
     * for statistics.
     */
    private HttpUriRequest dnsrDomain(HttpUriRequest request, Session session) throws Exception {
        if (dnsProxyManager() != null) {
            URI uri = request.getURI();
            String oldDomain = uri.getHost();
            String mappedIp = dnsProxyManager().getIP(oldDomain);

            if (mappedIp != null) {
                // String.replace swaps every occurrence of the host text in the URL, including any
                // in the path or query, not only the authority.
                String urlx = uri.toString().replace(oldDomain, mappedIp);
                request.setHeader("Host", oldDomain);
                uri = URI.create(urlx);
                if (session != null) {
                    session.dnsrIp = mappedIp;
                }
            }
            // The proxy is refreshed for every request, whether or not a mapping was found.
            dnsProxyManager().refresh();
            // Only HttpGet and HttpPost receive the rewritten URI; for other request types the
            // Host header may be set but the URI keeps the domain.
            if (request instanceof HttpGet) {
                ((HttpGet) request).setURI(uri);
            } else if (request instanceof HttpPost) {
                ((HttpPost) request).setURI(uri);
            }
        }
        return request;
    }

    private String getIp(String urlStr) {
        if (urlStr == null) {
            return null;
        }

        String ip = null;
        String urlTemp = null;
        if (urlStr.startsWith("http://")) {
            urlTemp = urlStr.substring(7);
        } else if (urlStr.startsWith("https://")) {
            urlTemp = urlStr.substring(8);
        }
        if (urlTemp != null) {
            int index = urlTemp.indexOf('/');
            String host = index > 0 ? urlTemp.substring(0, index) : urlTemp;
            try {
                // getByName performs a blocking DNS lookup for a host name.
                byte[] raw = Inet4Address.getByName(host).getAddress();
                // Masking with 0xff turns each signed byte into 0 to 255; for example, byte -64
                // becomes 192.
                ip = (raw[0] & 0xff) + "." + (raw[1] & 0xff) + "." + (raw[2] & 0xff) +
                        "." + (raw[3] & 0xff);
            } catch (Exception e) {
                ip = null;
            }
        }
        return ip;
    }

    /**
     * Only stores its arguments; the HTTP stack and the cache are created on first use.
     */
    public DefaultMApiService(Context context, String userAgent,
        BasicParamsCreator basicParamsCreator, StatisticsService statService) {
        this.context = context;
        this.userAgent = userAgent;
        this.basicParamsCreator = basicParamsCreator;
        statistics = statService;
    }

    /**
     * Chooses the OkHttp-based or the Apache-based stack from HttpServiceConfig on the first call
     * only. Later changes to the setting do not switch an existing instance.
     */
    private synchronized HttpService http() {
        if (http == null) {
            if (HttpServiceConfig.getInstance().useOkHttp()) {
                http = new MApiOkHttpService(context);
            } else {
                http = new MApiHttpService(context);
            }
        }
        return http;
    }

    private String readCookies(String host) {
        BNCookieManager instance = BNCookieManager.getInstance(context);
        return instance.getCookie(host);
    }

    /**
     * Reports a request outcome only when a statistics service and a logger exist, the logger
     * accepts the session, and the session has not disabled statistics.
     */
    private void statisticsForRequest(Session session, boolean isFromCache, String resultCode, long actualTime,
        boolean isHttps) {
        Map<String, Object> paramsMap = null;
        MApiStatistics logger = this.logger;
        if (statistics != null && logger != null && logger.accept(session) && session.enableStatistics) {
            try {
                paramsMap = logger.notes(session, isFromCache, resultCode);
                statistics.onEventElapseNALog(logger.actionId(session), logger.actionExt(session), actualTime,
                    paramsMap);
            } catch (Throwable t) {
                // Any failure inside reporting is swallowed, so statistics can never break request
                // delivery.
                t.printStackTrace();
            }
        }
    }

    /**
     * The first argument is the host the cookie is stored under. Accepting cookies is switched on
     * before the cookie is set, and sync is called afterwards.
     */
    private void synCookies(String url, String cookiesStr) {
        BNCookieManager instance = BNCookieManager.getInstance(context);
        instance.setAcceptCookie(true);
        instance.setCookie(url, cookiesStr);
        instance.sync();
        Log.i("account", "Set cookie for " + url);
    }

    /**
     * @return 0: 校验通过, 1: 没有摘要, 2: 被劫持
     */
    private int verifyHijack(Session session) {
        // Returns 0 when the X-Res-Oc header matches, 2 when it differs, and 1 when there is no
        // response, resLength is negative, or the header is missing or empty.
        if (session.resLength >= 0 && session.response != null) {
            String scode = null;
            List<NameValuePair> headers = session.response.headers();
            if (headers != null) {
                for (NameValuePair header : headers) {
                    if ("X-Res-Oc".equalsIgnoreCase(header.getName())) {
                        scode = header.getValue();
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(scode)) {
                // The expected value is the MD5 of resLength's decimal text followed by a fixed
                // salt, compared without regard to case; for example, resLength 1024 hashes "1024"
                // plus the salt.
                return scode.equalsIgnoreCase(MD5Tool.md5((String.valueOf(session.resLength)
                        + "HIJACK_DIGEST_SALT").getBytes())) ? 0 : 2;
            }
        }
        return 1;
    }

    /**
     * Aborts only if the given handler is the one that started the session, so another caller
     * cannot cancel someone else's request.
     */
    @Override
    public void abort(MApiRequest req, RequestHandler<MApiRequest, MApiResponse> handler, boolean mayInterruptIfRunning) {
        Session session = runningSession.get(req);
        if (session != null && session.handler == handler) {
            // Removing the session first makes every later cache or network callback for it find
            // nothing and return, so the handler hears nothing more.
            runningSession.remove(req, session);
            // In status 2 the HTTP task is cancelled. In status 1 the cache read is not cancelled;
            // its callbacks simply find no session.
            if (session.status == 2) {
                http().abort(req, httpHandler, true);
            } else if (session.status == 1) {
                if (Log.isLoggable(3)) {
                    Log.d(TAG, "abort (cache." + req.defaultCacheType() + ") " + req.url());
                }
            }
            session.status = 0;
        }
    }

    /**
     * 清理无效的cache项
     */
    public void asyncTrimToCount(final int count) {
        // A new Handler on the Daemon looper runs the trim on that background thread.
        Handler handler = new Handler(Daemon.looper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Trim mapi cache
                MApiCacheService cache = DefaultMApiService.this.cache;
                // Reads the field instead of calling cache(), so no cache is created just to trim
                // it; instanceof is false while the field is null.
                if (cache instanceof MApiCacheService) {
                    Log.i(TAG, "trim mapi cache, deleted=" + cache.trimToCount(count));
                }
            }
        });
    }

    /**
     * Created lazily under the instance lock, so concurrent first calls share one cache service.
     */
    public synchronized MApiCacheService cache() {
        if (cache == null) {
            cache = new MApiCacheService(context, basicParamsCreator);
        }
        return cache;
    }

    /**
     * 关闭cache服务
     */
    public synchronized void close() {
        // Closes only a cache that has already been created.
        MApiCacheService cache = this.cache;
        if (cache != null) {
            cache.close();
        }
    }

    @Override
    public void exec(MApiRequest req, RequestHandler<MApiRequest, MApiResponse> handler) {
        exec(req, handler, null);
    }

    /**
     * Blocks the calling thread until the handler receives a finish or failure callback. It uses
     * the normal asynchronous exec, so the cache and network rules are the same.
     */
    @Override
    public MApiResponse execSync(MApiRequest req) {
        Log.w(TAG,
                "MApiService.execSync() is a temporary solution, use it as your own risk (TIP: do not try to abort sync request)");
        // Receives the first final response from the handler callbacks.
        final BlockingItem<MApiResponse> item = new BlockingItem<MApiResponse>();
        long startTime = SystemClock.elapsedRealtime();
        exec(req, new MApiRequestHandler() {

            @Override
            public void onRequestFailed(MApiRequest req, MApiResponse resp) {
                item.put(resp);
            }

            @Override
            public void onRequestFinish(MApiRequest req, MApiResponse resp) {
                item.put(resp);
            }

            @Override
            public void onRequestProgress(MApiRequest req, int rate, int total) {
            }

            @Override
            public void onRequestStart(MApiRequest req) {
            }

        });
        try {
            return item.take();
        } catch (Exception e) {
            // Reached only if waiting throws. The result is a status-0 response carrying that
            // exception and the time spent waiting.
            return new BasicMApiResponse(0, null, null, Collections.<NameValuePair> emptyList(), e, false, SystemClock.elapsedRealtime() - startTime);
        }
    }

    /**
     * 主要实现本地缓存
     */
    @Override
    public void exec(MApiRequest req, RequestHandler<MApiRequest, MApiResponse> handler,
            RequestInterceptor<MApiRequest, MApiResponse> interceptor) {
        // Starts a request. Cache-eligible types read the cache first in status 1, all others go
        // to the network in status 2, and a second run of a request that is still registered is
        // refused.
        boolean doCache;

        if (Profiler.sEnable) {
            Profiler.milestone("DefaultMApiService.exec " + Profiler.shortName(req));
        }

        // The caller receives onRequestStart before the duplicate check, so a refused duplicate
        // gets a start event and nothing else.
        handler.onRequestStart(req);

        // check whether it's eligible to cache
        CacheType cacheType = req.defaultCacheType();
        // PREDICT reads the cache only when the cache reports the request as recently cached.
        // NORMAL, RIVAL and PERSISTENT always read it first, and every other type, CRITICAL
        // included, goes to the network first.
        if (cacheType == CacheType.PREDICT) {
            doCache = cache().isRecentlyCached(req);
        } else {
            doCache = cacheType == CacheType.NORMAL || cacheType == CacheType.RIVAL
                    || cacheType == CacheType.PERSISTENT;
        }
        // go with cache or http request
        if (doCache) {
            // check whether there's already a duplicate request
            Session session = new Session(req, handler, interceptor);
            // putIfAbsent is atomic, so of two concurrent execs of the same request only one
            // registers; the other is logged and dropped.
            Session running = runningSession.putIfAbsent(req, session);
            if (running == null) {
                // The status decides which callbacks act on this session: 1 for cacheHandler, 2
                // for httpHandler.
                session.status = 1;
                cache().exec(req, cacheHandler);
            } else {
                Log.e(TAG, "cannot exec duplicate request (same instance)");
            }

        } else {
            // check whether there's already a duplicate request
            Session session = new Session(req, handler, interceptor);
            Session running = runningSession.putIfAbsent(req, session);
            if (running == null) {
                session.status = 2;
                http().exec(req, httpHandler, httpInterceptor);
            } else {
                Log.e(TAG, "cannot exec duplicate request (same instance)");
            }
        }
    }

    public BasicParamsCreator getBasicParamsCreator() {
        return this.basicParamsCreator;
    }

    /**
     * @return context
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * Works out the API-level error of a parsed result; null means success. A request-specific
     * parser wins. Otherwise a BaseNetBean is read directly, and any other object is read as a
     * JSON object. Along the way it updates the shared server time and the session's server log
     * id.
     */
    public MApiMsg getErrorMsg(Request request, Object data) {
        long start = SystemClock.elapsedRealtime();
        if (Profiler.sEnable) {
            Profiler.beginSection("DefaultMApiService.getErrorMsg " + Profiler.shortName(request));
        }
        // The session may be absent, for example for a sync request that was refused; the log id
        // is then simply not recorded.
        Session session = runningSession.get(request);
        if (request != null && request instanceof MApiRequest) {
            MApiRequest mApiRequest = (MApiRequest) request;
            MApiResultParser parser = mApiRequest.parser();
            if (parser != null) {
                long ts = parser.getTimestamp(mApiRequest, data);
                // Only a positive timestamp from the parser updates the shared server time.
                if (ts > 0) {
                    DateUtil.setServerTime(ts);
                }
                long serviceLogId = parser.getServerLogId(mApiRequest, data);
                if (session != null) {
                    session.serverLogId = serviceLogId;
                }
                long errno = parser.getErrorCode(mApiRequest, data);
                String msg = parser.getErrorMsg(mApiRequest, data);
                long cost = SystemClock.elapsedRealtime() - start;
                Log.i(TAG, "getErrorMsg url: " + request.url() + " cost: " + cost + "ms");

                // errno 0 means success and returns null; any other value becomes an MApiMsg with
                // the parser's message.
                if (errno == 0L) {
                    if (Profiler.sEnable) {
                        Profiler.endSection("DefaultMApiService.getErrorMsg " + Profiler.shortName(request));
                    }
                    return null;
                } else {
                    if (Profiler.sEnable) {
                        Profiler.endSection("DefaultMApiService.getErrorMsg " + Profiler.shortName(request));
                    }
                    return new MApiMsg(errno, msg);
                }
            }
        }
        // A null result without a parser is an error, with code -2.
        if (data == null) {
            if (Profiler.sEnable) {
                Profiler.endSection("DefaultMApiService.getErrorMsg " + Profiler.shortName(request));
            }
            return new MApiMsg(-2L, "result is null!");
        }
        long errno = 0L;
        String msg = null;
        long logId;
        // For a BaseNetBean, msg is used when it is non-empty and errmsg otherwise; for example,
        // errno 7 with an empty msg and errmsg "x" gives MApiMsg(7, "x").
        if (BaseNetBean.class.isInstance(data)) {
            @SuppressWarnings("unchecked")
            BaseNetBean<Object> result = (BaseNetBean<Object>) data;
            DateUtil.setServerTime(result.timestamp);
            logId = result.serverlogid;
            if (session != null) {
                session.serverLogId = logId;
            }
            errno = result.errno;
            msg = TextUtils.isEmpty(result.msg) ? result.errmsg : result.msg;
            long cost = SystemClock.elapsedRealtime() - start;
            Log.i(TAG, "BaseNetBean Parse: " + data.getClass().getSimpleName() + " cost: " + cost + "ms");
            if (errno == 0L) {
                return null;
            } else {
                if (Profiler.sEnable) {
                    Profiler.endSection("DefaultMApiService.getErrorMsg " + Profiler.shortName(request));
                }
                return new MApiMsg(errno, msg);
            }
        } else {
            JsonElement jsonElem = null;
            // A JsonObject is used as is. Anything else is turned into text and parsed, so for a
            // String result from getResult this is the body itself.
            if (data instanceof JsonObject) {
                jsonElem = (JsonObject) data;
            } else {
                MApiSkipDataParser skipDataParser = new MApiSkipDataParser();
                try {
                    jsonElem = skipDataParser.parse(data.toString());
                } catch (Exception e) {
                    Log.w(TAG, "Parse result to json failed", e);
                }
            }
            // Text that is not a JSON object, or fails to parse, falls through to the final return
            // of null and counts as success.
            if (jsonElem != null && jsonElem instanceof JsonObject) {
                try {
                    JsonObject jobj = (JsonObject) jsonElem;
                    if (jobj.has("timestamp")) {
                        DateUtil.setServerTime(jobj.get("timestamp").getAsLong());
                    }
                    if (jobj.has("serverlogid")) {
                        logId = jobj.get("serverlogid").getAsLong();
                        if (session != null) {
                            session.serverLogId = logId;
                        }
                    }
                    // A missing errno counts as 0. When errno is 0, a numeric "error" inside a
                    // "result" object decides instead; for example,
                    // {"errno":0,"result":{"error":5}} gives MApiMsg(5, null) because msg is
                    // absent.
                    errno = (jobj.has("errno")) ? jobj.get("errno").getAsLong() : 0L;
                    msg = (jobj.has("msg")) ? jobj.get("msg").getAsString() : null;
                    if (errno == 0L) {
                        JsonObject resultjobj = jobj.get("result") instanceof JsonObject ? jobj.getAsJsonObject("result") : null;
                        if (resultjobj != null && resultjobj.has("error")) {
                            errno = resultjobj.get("error").getAsLong();
                        }
                    }
                    long cost = SystemClock.elapsedRealtime() - start;

                    if (Log.LEVEL < Integer.MAX_VALUE) {
                        Log.i(TAG, "getErrorMsg cost: " + cost + "ms, url:" + request.url());
                    }
                    if (errno == 0L) {
                        if (Profiler.sEnable) {
                            Profiler.endSection("DefaultMApiService.getErrorMsg " + Profiler.shortName(request));
                        }
                        return null;
                    } else {
                        if (Profiler.sEnable) {
                            Profiler.endSection("DefaultMApiService.getErrorMsg " + Profiler.shortName(request));
                        }
                        return new MApiMsg(errno, msg);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Parse api message(errno & msg) failed", e);
                    if (Profiler.sEnable) {
                        Profiler.endSection("DefaultMApiService.getErrorMsg " + Profiler.shortName(request));
                    }
                    // A field of the wrong type, such as a non-numeric errno, gives code -1 with
                    // the exception text as the message.
                    return new MApiMsg(-1L, e.toString());
                }
            }
        }
        return null;
    }

    /**
     * @return this.logger
     */
    public MApiStatistics getMApiStatistics() {
        return this.logger;
    }

    /**
     * 解析数据
     */
    public Object getResult(byte[] result, Class<?> returnClass) throws Exception {
        // Decodes with the platform's default charset. With no target class, the body text itself
        // is the result.
        String resultStr = new String(result);
        if (returnClass != null) {
            // A new Gson is built for every call, with the project's adapters for boxed Integer,
            // Long and Float values.
            GsonBuilder gb = new GsonBuilder();
            gb.registerTypeAdapter(Integer.class, new IntAdapter());
            gb.registerTypeAdapter(Long.class, new LongAdapter());
            gb.registerTypeAdapter(Float.class, new FloatAdapter());
            Gson gson = gb.create();

            // Surrounding whitespace is trimmed before Gson reads the JSON.
            return gson.fromJson(resultStr.trim(), returnClass);
        }
        return resultStr;
    }

    /**
     * The null guard matters because ConcurrentHashMap.get throws on a null key.
     */
    public Session getSession(Request req) {
        if (req == null) {
            return null;
        } else {
            return runningSession.get(req);
        }
    }

    public StatisticsService getStatService() {
        return this.statistics;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    /**
     * Maps 2 to 2 and every other size to 3; for example, 12 gives 3.
     */
    private int getCorePoolSize(int maximumPoolSize) {
        switch (maximumPoolSize) {
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * A parser set on the request decides how the body is parsed; without one, getResult uses the
     * request's result class, or returns the text when that class is null.
     */
    public Object parseResult(byte[] data, MApiRequest req) throws Exception {
        MApiResultParser parser = req.parser();
        if (parser == null) {
            return getResult(data, req.resultClazz());
        } else {
            return parser.parseResult(data, req);
        }
    }

    public void setBasicParamsCreator(BasicParamsCreator basicParamsCreator) {
        this.basicParamsCreator = basicParamsCreator;
    }

    public void setMApiStatistics(MApiStatistics logger) {
        this.logger = logger;
    }

    /**
     * The query parameter dhandler uses to find the page number of a list request; it is public,
     * so a subclass can change it.
     */
    public String getNextPageParam() {
        return "startindex";
    }

    /**
     * Hook for the Apache path that returns the request unchanged. It runs before the DNS proxy
     * rewrite, so it still sees the original host.
     */
    public HttpUriRequest transferUriRequest(HttpUriRequest request) throws Exception {
        return request;
    }

    /**
     * Apache HttpClient-based stack. It adds mapi headers, cookies, the DNS rewrite, retry
     * counting, priorities and body parsing to DefaultHttpService.
     */
    public class MApiHttpService extends DefaultHttpService {

        /**
         * @param context
         */
        public MApiHttpService(Context context) {
            // The shared pool is created on the first construction and reused afterwards.
            super(context,
                    SHARED_EXECUTOR != null ? SHARED_EXECUTOR : (SHARED_EXECUTOR =
                            new ThreadPoolExecutor(6, 12, 30, TimeUnit.SECONDS, new DynamicPriorityBlockingQueue())));
            Executor executor = this.executor;
            if (executor != null && executor instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor tpe = (ThreadPoolExecutor) executor;
            }
        }

        @Override
        public HttpClient createHttpClient() {
            return new MapiHttpClient();
        }

        @Override
        public Task newTask(HttpRequest req, RequestHandler<HttpRequest, HttpResponse> handler,
                RequestInterceptor<HttpRequest, HttpResponse> interceptor) {

            return new MyTask(this, req, handler, interceptor);
        }

        @Override
        public HttpParams createHttpParams() {
            // HTTP/1.1 with the service's user agent, and 30 000 ms for both the connection
            // timeout and the socket read timeout.
            HttpParams res = new BasicHttpParams();
            // init the params for mapi
            HttpProtocolParams.setVersion(res, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setUserAgent(res, userAgent);
            HttpConnectionParams.setConnectionTimeout(res, 30 * 1000);
            HttpConnectionParams.setSoTimeout(res, 30 * 1000);
            return res;
        }

        public class MapiHttpClient extends MyHttpClient {

            @Override
            public void process(org.apache.http.HttpRequest request, HttpContext context) throws HttpException,
                    IOException {
                super.process(request, context);

                // x pragma for mapi
                if (!request.containsHeader("pragma-os")) {
                    // Added only when the request does not already carry it.
                    request.addHeader("pragma-os", userAgent);
                }

                try {
                    // HttpClient keeps the target host in the context under "http.target_host".
                    // After the DNS rewrite this is the proxy IP rather than the domain.
                    HttpHost httpHost = (HttpHost) context.getAttribute("http.target_host");
                    String targetHost = httpHost.getHostName();

                    if (!TextUtils.isEmpty(targetHost)) {
                        String domain = null;
                        // By this point createUriRequest has gone through dnsrDomain, which calls
                        // dnsProxyManager() and fills this field.
                        if (dnsProxyManager != null) {
                            domain = dnsProxyManager.getDomain(targetHost);
                        }
                        String cookie = "";
                        // A known domain means the target is a proxied IP. The Host header that
                        // dnsrDomain set holds the original domain and is preferred, with the
                        // proxy's mapped domain as a fallback.
                        if (domain != null) {
                            Header hostHeader = request.getFirstHeader("Host");
                            String headerHost = hostHeader != null ? hostHeader.getValue() : "";
                            if (!TextUtils.isEmpty(headerHost)) {
                                cookie = MApiHttpService.this.getCookie(headerHost);
                                if (!TextUtils.isEmpty(cookie)) {
                                    request.setHeader("Cookie", cookie);
                                }
                            } else {
                                cookie = MApiHttpService.this.getCookie(domain);
                                if (!TextUtils.isEmpty(cookie)) {
                                    request.setHeader("Cookie", cookie);
                                }
                            }

                        } else {
                            // A direct request uses the target host's own cookies; with no
                            // cookies, no Cookie header is set.
                            cookie = MApiHttpService.this.getCookie(targetHost);
                            if (!TextUtils.isEmpty(cookie)) {
                                request.setHeader("Cookie", cookie);
                            }
                        }
                    } else {
                        // With no target host, the cookies of a fixed default host are sent.
                        request.setHeader("Cookie", MApiHttpService.this.getCookie("app.example"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "transfer httpHost exception");
                    // Any failure while reading the target, such as a missing context attribute,
                    // also falls back to the fixed default host's cookies.
                    request.setHeader("Cookie", MApiHttpService.this.getCookie("app.example"));
                }

            }

            private MapiHttpClient() {
                super();
            }

        }

        /**
         * Apache task for one mapi request. It builds the client request, records retries and
         * timing on the session, and parses the body on the worker thread.
         */
        public class MyTask extends Task {

            /**
             * @param http
             * @param req
             * @param handler
             */
            public MyTask(HttpService http, HttpRequest req, RequestHandler<HttpRequest, HttpResponse> handler,
                    RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
                super(http, req, handler, interceptor);
            }

            /**
             * Builds GET requests, and POST requests with a form body, here; PUT and DELETE are
             * refused. Everything else goes to the base class. The result then passes through
             * transferUriRequest and the DNS rewrite, in that order.
             */
            @Override
            public HttpUriRequest createUriRequest() throws Exception {
                // fill in entity for mapi request
                HttpUriRequest realRequest = null;
                if ("GET".equals(httpRequest.method())) {
                    realRequest = new HttpGet(httpRequest.url());
                } else if ("POST".equals(httpRequest.method())) {
                    HttpPost postRequest = new HttpPost(httpRequest.url());
                    InputStream input = httpRequest.input();
                    // A POST whose body is not an MApiFormInputStream leaves realRequest null, so
                    // the base class builds it.
                    if (input instanceof MApiFormInputStream) {
                        postRequest.setEntity(new UrlEncodedFormEntity(((MApiFormInputStream) input).form(),
                                "UTF-8"));
                        realRequest = postRequest;
                    }
                } else if ("PUT".equals(httpRequest.method())) {
                    // Throwing here fails the task before any network traffic.
                    throw new IllegalArgumentException("unsupported http method " + httpRequest.method());
                } else if ("DELETE".equals(httpRequest.method())) {
                    throw new IllegalArgumentException("unsupported http method " + httpRequest.method());
                }
                if (realRequest == null) {
                    // Requests built by the base class keep the headers it applied; the copy below
                    // is only for GET and form POST requests built here.
                    realRequest = super.createUriRequest();
                } else {
                    // update all headers for entity
                    if (httpRequest.headers() != null) {
                        // setHeader replaces earlier values, so for repeated names the last one in
                        // the list wins.
                        for (NameValuePair nameValuePair : httpRequest.headers()) {
                            realRequest.setHeader(nameValuePair.getName(), nameValuePair.getValue());
                        }
                    }
                }

                // The hook runs before the DNS rewrite; dnsrDomain accepts a null session when the
                // request is no longer registered.
                realRequest = transferUriRequest(realRequest);

                realRequest = dnsrDomain(realRequest, runningSession.get(httpRequest));
                if (Log.isLoggable(3)) {
                    Log.d(TAG, "transfer (" + realRequest.getMethod() + ") " + realRequest.getURI());
                }

                return realRequest;
            }

            @Override
            public void releaseClient(HttpClient client) {
                // The retry handler installed in obtainClient writes into this task's state, so a
                // plain one is put back before the client is reused by another task.
                if (client != null && client instanceof DefaultHttpClient) {
                    ((DefaultHttpClient) client).setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler());
                }
                super.releaseClient(client);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public long priority() {
                // The base priority plus the request's priority value, with MEDIUM used when the
                // request or its priority is missing.
                if (httpRequest == null) {
                    return Priority.MEDIUM.value() + super.priority();
                }
                Priority pri = httpRequest.priority();
                pri = pri == null ? Priority.MEDIUM : pri;
                return super.priority() + pri.value();
            }

            @Override
            public HttpClient obtainClient() {
                // Installs a retry handler that records how many retries were made in state;
                // doInBackground copies that into session.retryCount.
                HttpClient client = super.obtainClient();
                if (client != null && client instanceof DefaultHttpClient) {
                    ((DefaultHttpClient) client).setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler() {

                        @Override
                        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
                            // When a retry is granted, state becomes executionCount, otherwise
                            // executionCount - 1, and never less than 0. For example, a first
                            // failure that is retried gives 1, and a refused second attempt also
                            // gives 1, so state counts the retries made.
                            boolean result = super.retryRequest(exception, executionCount, context);
                            // record retry count
                            MyTask.this.state = Math.max(0, result ? executionCount : executionCount - 1);
                            return result;
                        }
                    });
                }

                return client;
            }

            /**
             * Appends the basic params to the request before the base class executes it.
             * Afterwards it records timing, the retry count and the error on the session, and
             * parses the body here so that httpHandler receives a ready MApiResponse.
             */
            @Override
            public HttpResponse doInBackground(Void... params) {
                if (Profiler.sEnable) {
                    Profiler.beginSection("DefaultMApiService$MyTask.doInBackground " +
                            Profiler.shortName(httpRequest));
                }
                // waitTime was set to minus the creation time by the Session constructor, so the
                // first run adds its start time to get the time spent waiting in the queue. For
                // example, created at 5000 and started at 5120 gives 120.
                Session session = runningSession.get(httpRequest);
                if (session != null && session.waitTime < 0) {
                    session.waitTime += SystemClock.elapsedRealtime();
                }
                // append basic params!
                if (basicParamsCreator != null && httpRequest instanceof MApiRequest) {
                    ((MApiRequest) httpRequest).appendBasicParams(basicParamsCreator);
                }
                // process "http"

                HttpResponse ret = super.doInBackground(params);

                // The journal summary supplies the response body size below.
                Summary summary = journal.summary();

                long endTime = SystemClock.elapsedRealtime();

                // startTime comes from the base task, so respTime is the length of this run,
                // including any retries.
                if (session != null) {
                    session.retryCount = state;
                    session.respTime = endTime - startTime;
                    session.serverTime = MApiStatisticsHelper.parseServerTime(ret);
                }

                // Transport errors are returned unparsed, so httpHandler.onRequestFailed and the
                // fallbacks see the original error.
                if (ret.error() != null) {
                    if (session != null && (ret.error() instanceof Exception)) {
                        session.networkError =
                                MApiStatisticsHelper.parseException(ret.error());
                        session.exception = (Exception) ret.error();
                    }
                    if (Profiler.sEnable) {
                        Profiler.endSection("DefaultMApiService$MyTask.doInBackground " +
                                Profiler.shortName(httpRequest));
                    }
                    return ret;
                }

                if (session != null) {
                    // Cast from the summary's body byte count to int.
                    session.contentLength = (int) summary.getResponseBodyBytes();
                }
                int STATUS_SC_OK_SUCCESS = 200 / 100;
                // Parses when the status is 2xx and the request has a result class or a parser, or
                // whenever the result class is null. A 404 with a result class is returned raw; a
                // 404 without one is still parsed, so its body becomes a String or the parser's
                // result.
                if ((ret.statusCode() / 100 == STATUS_SC_OK_SUCCESS && (((MApiRequest) httpRequest).resultClazz() != null || ((MApiRequest) httpRequest).parser() != null)) || (((MApiRequest) httpRequest).resultClazz() == null)) {
                    // ok, extract the result bean
                    try {
                        // try to do the parse
                        if (Profiler.sEnable) {
                            Profiler.beginSection("DefaultMApiService.getResult " + Profiler.shortName(httpRequest));
                        }
                        Object result = parseResult((byte[]) ret.result(), (MApiRequest) httpRequest);
                        long cost = SystemClock.elapsedRealtime() - endTime;

                        Log.i(TAG,
                                "GsonSpeed getResult cost: " + cost + "ms, url: "
                                        + httpRequest.url());
                        if (Profiler.sEnable) {
                            Profiler.endSection("DefaultMApiService.getResult " + Profiler.shortName(httpRequest));
                        }
                        // The parsed bean and its API error travel in an MApiResponse, which
                        // httpHandler.onRequestFinish uses as is without parsing again.
                        ret = new BasicMApiResponse(ret.statusCode(), (byte[]) ret.result(), result,
                                ret.headers(), getErrorMsg(httpRequest, result), false,
                                endTime - startTime);
                        if (Profiler.sEnable) {
                            Profiler.endSection("DefaultMApiService$MyTask.doInBackground " +
                                    Profiler.shortName(httpRequest));
                        }

                        ((BasicHttpResponse) ret).setJournal(journal);
                        return ret;
                    } catch (Exception e) {
                        // malformed content
                        byte[] data = null;
                        // A parse failure tries to recover the serverlogid from the body for the
                        // report. It then sends a fatal DATA_PARSE_ERRO event that contains the
                        // full body text and whether the request used https.
                        Log.e(TAG, "malformed content", e);
                        JsonParser jp = new JsonParser();
                        try {
                            data = (byte[]) ret.result();
                            JsonElement je = jp.parse(new String(data));
                            if (je instanceof JsonObject) {
                                JsonObject jo = (JsonObject) je;
                                if (jo.has("serverlogid") && session != null) {
                                    session.serverLogId = jo.get("serverlogid").getAsLong();
                                }
                            }
                        } catch (Exception e1) {
                            Log.e("mapi", "jsonparser exception", e1);
                        }

                        // The whole body is included in the malformed report and, at warning
                        // level, in the log.
                        String result = new String((byte[]) ret.result());
                        Map<String, Object> map = new HashMap<String, Object>();
                        if (session != null) {
                            map.put("url", session.request.url());
                            map.put("serverlogid", session.serverLogId);
                        }
                        map.put("level", "fatal");
                        map.put("result", result);
                        map.put("action", NetworkUtil.isHttps(httpRequest.url()) ? "https" : "http");
                        if (statistics != null) {
                            statistics.onMalformedLog(MalformedType.DATA_PARSE_ERRO, null, "malformed content", e,
                                    map);
                        }
                        if (Log.isLoggable(5)) {
                            Log.w(TAG,
                                    "malformed (" + httpRequest.method() + "," + ret.statusCode() + ","
                                            + (session != null ? session.time : 0L) + "ms) " + httpRequest.url());
                            if (httpRequest.input() instanceof FormInputStream) {
                                Log.d(TAG, "    " + ((FormInputStream) httpRequest.input()).toString());
                            }
                        }
                        if (Log.isLoggable(5)) {
                            Log.w(TAG, new String((byte[]) ret.result()));
                        }
                        if (Profiler.sEnable) {
                            Profiler.endSection("DefaultMApiService$MyTask.doInBackground " +
                                    Profiler.shortName(httpRequest));
                        }
                        // Status 0 with the parse exception as the error; the journal is kept so
                        // timing data stays available.
                        BasicHttpResponse malformedRet = new BasicHttpResponse(0, data, null, e);
                        malformedRet.setJournal(journal);
                        return malformedRet;
                    }
                }
                if (Profiler.sEnable) {
                    Profiler.endSection("DefaultMApiService$MyTask.doInBackground " +
                            Profiler.shortName(httpRequest));
                }
                return ret;
            }

        }

    }

    /**
     * OkHttp-based stack on the shared DISPATCHER. Its tasks add the same mapi headers, cookies,
     * DNS rewrite, priorities and body parsing as the Apache stack.
     */
    public class MApiOkHttpService extends OkHttpService {

        @Override
        public Task newTask(HttpRequest req, RequestHandler<HttpRequest, HttpResponse> handler,
                RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
            return new MyTask(this, req, handler, interceptor);
        }

        public MApiOkHttpService(Context context) {
            // Every instance uses the one static dispatcher.
            super(context, DISPATCHER);
        }

        /**
         * OkHttp task for one mapi request. Its doInBackground follows the Apache task step for
         * step.
         */
        public class MyTask extends OkHttpService.Task {

            public MyTask(HttpService http, HttpRequest req, RequestHandler<HttpRequest, HttpResponse> handler) {
                super(http, req, handler);
            }

            public MyTask(HttpService http, HttpRequest req, RequestHandler<HttpRequest, HttpResponse> handler,
                    RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
                super(http, req, handler, interceptor);
            }

            @Override
            public okhttp3.Request.Builder buildRequest(HttpRequest req) throws IOException {
                okhttp3.Request.Builder builder = super.buildRequest(req);
                applyDnsProxy(builder);

                if (!TextUtils.isEmpty(userAgent)) {
                    builder.header("pragma-os", userAgent);
                }

                String targetHost = req.uri().getHost();
                if (targetHost != null) {
                    String cookie = MApiOkHttpService.this.getCookie(targetHost);
                    if (!TextUtils.isEmpty(cookie)) {
                        builder.header("Cookie", cookie);
                    }
                }
                return builder;
            }

            /**
             * DELETE is refused while the request is being built, before any traffic.
             */
            @Override
            public okhttp3.Request.Builder buildDeleteRequest(HttpRequest req,
                    okhttp3.Request.Builder builder) throws IOException {
                throw new IllegalArgumentException("unsupported http method " + req.method());
            }

            /**
             * PUT is refused in the same way as DELETE.
             */
            @Override
            public okhttp3.Request.Builder buildPutRequest(HttpRequest req,
                    okhttp3.Request.Builder builder) throws IOException {
                throw new IllegalArgumentException("unsupported http method " + req.method());
            }

            /**
             * If the proxy maps the request's domain to an IP, the builder's URL is pointed at
             * that IP, the Host header keeps the domain, and the IP is recorded on the session.
             * The proxy is refreshed for every request.
             */
            public final void applyDnsProxy(okhttp3.Request.Builder builder) {
                String method;
                DNSProxyManager dnsProxy = dnsProxyManager();
                if (dnsProxy == null) {
                    return;
                }
                String domain = httpRequest.uri().getHost();
                String ip = dnsProxyManager().getIP(domain);

                if (ip != null) {
                    // replaceFirst changes only the first match, which is the host right after the
                    // scheme; the HttpRequest itself keeps the domain, which buildRequest relies
                    // on for cookies.
                    String url = httpRequest.url().replaceFirst(domain, ip);
                    builder.url(url);
                    builder.header("Host", domain);
                    Session session = getSession(httpRequest);
                    if (session != null) {
                        session.dnsrIp = ip;
                    }
                    if (Log.isLoggable(3)) {
                        method = httpRequest.method();
                        Log.d(TAG, "transfer (" + method + ") " + url);
                    }
                }
                dnsProxy.refresh();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            /**
             * The same rule as the Apache task: base priority plus the request's priority, with
             * MEDIUM when it is missing.
             */
            @Override
            public long priority() {
                if (httpRequest == null) {
                    return Priority.MEDIUM.value() + super.priority();
                }
                Priority pri = httpRequest.priority();
                pri = pri == null ? Priority.MEDIUM : pri;
                return super.priority() + pri.value();
            }

            /**
             * The service's user agent is given to the base OkHttp task.
             */
            @Override
            public String getUserAgent() {
                return userAgent;
            }

            /**
             * Same steps as the Apache task's doInBackground: queue wait, basic params, execution,
             * session timing and errors, then parsing into an MApiResponse or a status-0 malformed
             * response.
             */
            @Override
            public HttpResponse doInBackground(Void... params) {
                if (Profiler.sEnable) {
                    Profiler.beginSection("DefaultMApiService$MyTask.doInBackground " +
                            Profiler.shortName(httpRequest));
                }
                Session session = runningSession.get(httpRequest);
                if (session != null && session.waitTime < 0) {
                    session.waitTime += SystemClock.elapsedRealtime();
                }
                // append basic params!
                if (basicParamsCreator != null && httpRequest instanceof MApiRequest) {
                    ((MApiRequest) httpRequest).appendBasicParams(basicParamsCreator);
                }

                HttpResponse ret = super.doInBackground(params);
                long endTime = SystemClock.elapsedRealtime();

                if (session != null) {
                    session.retryCount = state;
                    session.respTime = endTime - startTime;
                    session.serverTime = MApiStatisticsHelper.parseServerTime(ret);
                }

                if (ret.error() != null) {
                    if (session != null && (ret.error() instanceof Exception)) {
                        session.networkError =
                                MApiStatisticsHelper.parseException(ret.error());
                        session.exception = (Exception) ret.error();
                    }
                    if (Profiler.sEnable) {
                        Profiler.endSection("DefaultMApiService$MyTask.doInBackground " +
                                Profiler.shortName(httpRequest));
                    }
                    return ret;
                }

                // Unlike the Apache task, the journal may be absent here, and the body size is
                // then not recorded.
                if (session != null && ret.journal() != null) {
                    session.contentLength = (int) ret.journal().summary().getResponseBodyBytes();
                }
                int STATUS_SC_OK_SUCCESS = 200 / 100;
                // The same parse condition as the Apache task: 2xx with a result class or parser,
                // or any status when the result class is null.
                if ((ret.statusCode() / 100 == STATUS_SC_OK_SUCCESS && (((MApiRequest) httpRequest).resultClazz() != null || ((MApiRequest) httpRequest).parser() != null)) || (((MApiRequest) httpRequest).resultClazz() == null)) {
                    // ok, extract the result bean
                    try {
                        // try to do the parse
                        if (Profiler.sEnable) {
                            Profiler.beginSection("DefaultMApiService.getResult " + Profiler.shortName(httpRequest));
                        }
                        Object result = parseResult((byte[]) ret.result(), (MApiRequest) httpRequest);
                        long cost = SystemClock.elapsedRealtime() - endTime;

                        Log.i(TAG,
                                "GsonSpeed getResult cost: " + cost + "ms, url: "
                                        + httpRequest.url());
                        if (Profiler.sEnable) {
                            Profiler.endSection("DefaultMApiService.getResult " + Profiler.shortName(httpRequest));
                        }
                        ret = new BasicMApiResponse(ret.statusCode(), (byte[]) ret.result(), result,
                                ret.headers(), getErrorMsg(httpRequest, result), false,
                                endTime - startTime);
                        if (Profiler.sEnable) {
                            Profiler.endSection("DefaultMApiService$MyTask.doInBackground " +
                                    Profiler.shortName(httpRequest));
                        }

                        ((BasicHttpResponse) ret).setJournal(journal);
                        return ret;
                    } catch (Exception e) {
                        // malformed content
                        byte[] data = null;
                        Log.e(TAG, "malformed content", e);
                        JsonParser jp = new JsonParser();
                        try {
                            data = (byte[]) ret.result();
                            JsonElement je = jp.parse(new String(data));
                            if (je instanceof JsonObject) {
                                JsonObject jo = (JsonObject) je;
                                if (jo.has("serverlogid") && session != null) {
                                    session.serverLogId = jo.get("serverlogid").getAsLong();
                                }
                            }
                        } catch (Exception e1) {
                            Log.e(TAG, "jsonparser exception", e1);
                        }

                        String result = new String((byte[]) ret.result());
                        Map<String, Object> map = new HashMap<String, Object>();
                        if (session != null) {
                            map.put("url", session.request.url());
                            map.put("serverlogid", session.serverLogId);
                        }
                        map.put("level", "fatal");
                        map.put("result", result);
                        map.put("action", NetworkUtil.isHttps(httpRequest.url()) ? "https" : "http");
                        if (statistics != null) {
                            statistics.onMalformedLog(MalformedType.DATA_PARSE_ERRO, null, "malformed content", e,
                                    map);
                        }
                        if (Log.isLoggable(5)) {
                            Log.w(TAG,
                                    "malformed (" + httpRequest.method() + "," + ret.statusCode() + ","
                                            + (session != null ? session.time : 0L) + "ms) " + httpRequest.url());
                            if (httpRequest.input() instanceof FormInputStream) {
                                Log.d(TAG, "    " + ((FormInputStream) httpRequest.input()).toString());
                            }
                        }
                        if (Log.isLoggable(5)) {
                            Log.w(TAG, new String((byte[]) ret.result()));
                        }
                        if (Profiler.sEnable) {
                            Profiler.endSection("DefaultMApiService$MyTask.doInBackground " +
                                    Profiler.shortName(httpRequest));
                        }
                        // Status 0 with the parse exception as the error, as in the Apache task.
                        BasicHttpResponse malformedRet = new BasicHttpResponse(0, data, null, e);
                        malformedRet.setJournal(journal);
                        return malformedRet;
                    }
                }
                if (Profiler.sEnable) {
                    Profiler.endSection("DefaultMApiService$MyTask.doInBackground " +
                            Profiler.shortName(httpRequest));
                }
                return ret;
            }
        }

    }

    /**
     * Per-request state shared by exec, the cache and HTTP callbacks, the tasks and dhandler. It
     * lives in runningSession from exec until a final answer is given or the request is aborted.
     */
    public static class Session {
        /** 0: 初始, 1: 读缓存, 2: 网络请求, 3: 网络失败后读取CRITICAL缓存 */
        public int status;
        public MApiRequest request;
        /**
         * The latest network response; cacheHandler reads it in status 3, and dhandler reads its
         * status code.
         */
        public HttpResponse httpResponse;
        public RequestHandler<MApiRequest, MApiResponse> handler;
        public CacheResponse cacheResponse;
        /**
         * Minus the attempt's start time while an attempt runs, then elapsed milliseconds after
         * onRequestFinish.
         */
        public long time;
        /**
         * Set by the task to the length of its last run, and passed into every response built for
         * this session.
         */
        public long respTime;
        /**
         * Starts at minus the creation time, and becomes the queue wait once the first task run
         * adds its start time.
         */
        public long waitTime;
        /**
         * -1 until a task reads a server time from the response.
         */
        public long serverTime = -1L;
        /**
         * Filled in by getErrorMsg, or from the body of a malformed response.
         */
        public long serverLogId;
        /**
         * The response body size from the journal, set only when the exchange had no transport
         * error.
         */
        public int contentLength;
        public String statActionExt;
        public Exception exception;
        public String networkError;
        /**
         * Volatile so a change from another thread is seen by statisticsForRequest, which skips
         * reporting when it is false.
         */
        public volatile boolean enableStatistics = true;
        /**
         * One per session, so an HTTPS or Brotli fallback applies only to this request and its
         * retries.
         */
        public HttpsFallbackHolder httpsFallbackHolder = new HttpsFallbackHolder();
        public BrotliFallbackHolder brotliFallbackHolder = new BrotliFallbackHolder();
        /**
         * Copied from the task's retry count after each run.
         */
        public int retryCount;
        public Map<String, Object> statExtraData;
        public Map<String, String> statComExtraParams;
        /**
         * The IP the DNS proxy put in place of the host, if any.
         */
        public String dnsrIp;
        /**
         * Set only on success, to the raw body that dhandler writes to the cache.
         */
        public byte[] writeToCache;
        /**
         * Set on success to the parsed response, and on some failures to the failure response.
         */
        public MApiResponse response;
        public RequestInterceptor<MApiRequest, MApiResponse> interceptor;
        /**
         * True while a background network fetch runs after the cache has already answered. It
         * silences that fetch's progress, failures and, except for RIVAL, its success.
         */
        public boolean doNotReturn;
        /**
         * Read only by verifyHijack; it starts at 0.
         */
        public int resLength;

        /**
         * Links itself to a BasicMApiRequest so the request can reach its session, and starts the
         * queue-wait measurement by subtracting the creation time.
         */
        public Session(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler,
                RequestInterceptor<MApiRequest, MApiResponse> interceptor) {
            if (BasicMApiRequest.class.isInstance(request)) {
                // set current session to the request
                ((BasicMApiRequest) request).setSession(this);
            }
            this.request = request;
            this.handler = handler;
            this.interceptor = interceptor;
            // The task later adds its start time, giving the time between creation and the first
            // run.
            waitTime -= SystemClock.elapsedRealtime();
        }

        public Session(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler) {
            this(request, handler, null);
        }

        /**
         * Created lazily as a ConcurrentHashMap, which rejects null keys and values. An empty key
         * or a null value is therefore ignored, and a repeated key keeps the last value.
         */
        public void addStatComExtraParams(String key, String value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                if (statComExtraParams == null) {
                    statComExtraParams = new ConcurrentHashMap<String, String>();
                }
                statComExtraParams.put(key, value);
            }
        }

        /**
         * Same rules as addStatComExtraParams: created lazily, empty keys and null values are
         * ignored, and the last value wins.
         */
        public void addStatExtraData(String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                if (statExtraData == null) {
                    statExtraData = new ConcurrentHashMap<String, Object>();
                }
                statExtraData.put(key, value);
            }
        }

        /**
         * An empty value leaves the previous action extension in place.
         */
        public void setStatActionExt(String actionExt) {
            if (!TextUtils.isEmpty(actionExt)) {
                this.statActionExt = actionExt;
            }
        }

    }

}
