/*
 * Tracks lite-view data prefetches for one process: which page maps to which prefetch URL, which
 * URLs are still in flight per app id, finished responses per app id and URL, and callbacks
 * waiting on in-flight URLs. prefetch checks a launch gate, builds the request URL from the page's
 * "url" and "xst" parameters, marks that URL pending and sends a GET whose body is parsed into
 * JSON or kept as text. On success the result is cached first, then notifySuccess drops the
 * pending mark and hands the result once to each waiting callback; failures go through notifyFail,
 * which caches nothing. Map reads and writes happen inside synchronized methods, and clear empties
 * every map.
 */
package com.baidu.swan.apps.lightframe.prefetch;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.searchbox.http.callback.StatResponseCallback;
import com.baidu.searchbox.http.request.HttpRequest;
import com.baidu.searchbox.http.request.HttpRequestBuilder;
import com.baidu.searchbox.http.statistics.NetworkStatRecord;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.api.module.network.RequestApi;
import com.baidu.swan.apps.api.module.network.RequestApiUtils;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.install.SwanAppBundleHelper;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.model.ext.SwanExtInfo;
import com.baidu.swan.apps.network.SwanAppNetworkUtils;
import com.baidu.swan.apps.prepose.util.SwanAppDebugUtil;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.config.SwanAppConfigData;
import com.baidu.swan.apps.runtime.config.WindowConfig;
import com.baidu.swan.apps.scheme.actions.route.FirstPageAction;
import com.baidu.swan.apps.scheme.actions.route.SwanAppPageAlias;
import com.baidu.swan.apps.util.SwanAppUrlUtils;
import com.baidu.swan.network.config.SwanNetworkConfig;
import com.baidu.swan.network.manager.SwanHttpManager;
import com.baidu.swan.network.manager.SwanNetworkFactory;
import com.baidu.swan.pms.model.PMSAppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预拉取管理类
 * <p>
 * 负责管理拉取和缓存。
 */
public class SwanLightFramePrefetchManager {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    private static final String TAG = "SwanLightFramePrefetchManager";

    /**
     * Private, so the only instance is Singleton.INSTANCE, which getInstance returns.
     */
    private SwanLightFramePrefetchManager() {
    }

    /**
     * Holder class that creates the shared instance when it is first accessed.
     */
    public static class Singleton {
        public static final SwanLightFramePrefetchManager INSTANCE = new SwanLightFramePrefetchManager();

        public static SwanLightFramePrefetchManager get() {
            return INSTANCE;
        }
    }

    public static SwanLightFramePrefetchManager getInstance() {
        return Singleton.get();
    }

    /**
     * 存放满足拉取条件的url
     * <p>
     * key:页面路径
     */
    public Map<String, String> prefetchUrls = new HashMap<>();

    /**
     * 存放正在请求的url
     * <p>
     * key:appid
     */
    public Map<String, CopyOnWriteArrayList<String>> prefetchingUrls = new HashMap<>();

    /**
     * 存放已经请求完成urlresponse
     * <p>
     * 一级key:appid;二级key：url
     */
    public Map<String, Map<String, ResponseData>> responseCache = new HashMap<>();
    /**
     * Callbacks waiting on an in-flight request, keyed first by app id and then by prefetch URL;
     * entries are removed as soon as that URL succeeds or fails.
     */
    public Map<String, Map<String, CopyOnWriteArrayList<SwanPrefetchCallback>>> callbacks = new HashMap<>();
    /**
     * Counts prefetch starts, successes and failures; clear resets it.
     */
    public LightFrameDebugPrefetchInfo debugInfo = new LightFrameDebugPrefetchInfo();

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * 添加拉取完成/失败的回调
     *
     * @return true:待拉取，回调有效，false:数据已经拉取完成或未在拉取，该添加的回调会失效
     */
    public synchronized boolean addCallback(String appId, String url, SwanPrefetchCallback callback) {
        if (callback == null) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (TextUtils.isEmpty(appId)) {
            return false;
        }

        // Callbacks are accepted only while the URL is pending; a false return means the request
        // finished (cached or failed) or never started, so waiting would never fire and the caller
        // has to use getCachedData instead.
        if (!isPrefetching(appId, url)) {
            return false;
        }

        Map<String, CopyOnWriteArrayList<SwanPrefetchCallback>> m = callbacks.get(appId);
        if (m == null) {
            m = new HashMap<>();
            callbacks.put(appId, m);
        }

        CopyOnWriteArrayList<SwanPrefetchCallback> list = m.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            m.put(url, list);
        }

        // The same callback object is stored once per URL, so it is invoked at most once per
        // result.
        if (!list.contains(callback)) {
            list.add(callback);
        }
        return true;
    }

    /**
     * Marks a URL as in flight for an app; repeats are ignored, so one removePendingUrl fully
     * clears it.
     */
    public final synchronized void addPendingUrl(String appId, String url) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        CopyOnWriteArrayList<String> list = prefetchingUrls.get(appId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            prefetchingUrls.put(appId, list);
        }

        if (!list.contains(url)) {
            list.add(url);
        }
    }

    /**
     * 清空所有的记录
     */
    public synchronized void clear() {
        // A request already in flight is not cancelled; when it completes it still writes its
        // result into the emptied cache.
        SwanAppLog.info(TAG, "clear");
        responseCache.clear();
        callbacks.clear();
        prefetchingUrls.clear();
        prefetchUrls.clear();
        debugInfo.reset();
    }

    public final boolean isLiteViewPrefetchEnabled(SwanAppLaunchInfo launchInfo, SwanAppConfigData appConfigData) {
        // Passes only for one fixed app id, or for any app when the debug switch is on.
        if (!TextUtils.equals("Gz7Grjwr0GhpGSDIhtUk6RB1EiBCRmHK",
                Swan.get().getApp().getAppId())
                && !SwanAppDebugUtil.isDebugEnabled()) {
            return false;
        }
        if (launchInfo == null || appConfigData == null) {
            return false;
        }
        PMSAppInfo appInfo = Swan.get().getApp().getProperties().getPmsAppInfo();
        if (appInfo == null || !SwanExtInfo.getInstance().isSupported(appInfo)) {
            return false;
        }
        // Resolves the launch's first page to its route and then through page aliases, so the
        // window config is read for the page that actually opens.
        String firstPage = FirstPageAction.getFirstPage(SwanAppController.getInstance(), launchInfo, appConfigData);
        String pageUrl = SwanAppUrlUtils.toPageRoute(firstPage);
        pageUrl = SwanAppPageAlias.resolve(pageUrl);

        File bundleDir = SwanAppBundleHelper.ReleaseBundleHelper.getBundleFolder(launchInfo.getAppId(),
                launchInfo.getVersion());
        // Bundle folder of this app version, passed on with a trailing separator as the base path
        // for the page config lookup.
        String currentPath = bundleDir.getPath() + File.separator;

        WindowConfig config = SwanAppController.getInstance().getPageWindowConfig(pageUrl, appConfigData, currentPath);
        SwanAppLog.info(TAG, "page enableLiteViewPrefetch:" + config.enableLiteViewPrefetch);
        return config.enableLiteViewPrefetch;
    }

    public void prefetch(SwanAppLaunchInfo appLaunchInfo, SwanAppConfigData appData) {
        if (!isLiteViewPrefetchEnabled(appLaunchInfo, appData)) {
            return;
        }
        // The URL to fetch comes from the controller's current page URL, not from launchInfo.
        final String pageUrl = SwanAppController.getInstance().getPageUrl();
        SwanAppLog.info(TAG, "pageUrl:" + pageUrl);
        final String prefetchUrl = getPrefetchUrl(pageUrl);
        SwanAppLog.info(TAG, "getPrefetchUrl:" + prefetchUrl);
        final String appId = Swan.get().getApp().getAppId();

        if (TextUtils.isEmpty(prefetchUrl)
                || TextUtils.isEmpty(appId)) {
            return;
        }

        // Skips a second request for the same app and URL while one is pending or a result is
        // already cached.
        if (isPrefetching(appId, prefetchUrl)
                || getCachedData(appId, prefetchUrl) != null
        ) {
            SwanAppLog.info(TAG, "is already prefetched");
            return;
        }

        // The page URL's query part is the key under which the prefetch URL is stored for later
        // getUrl lookups.
        String pagePath = SwanAppUrlUtils.getQuery(pageUrl);
        if (TextUtils.isEmpty(pagePath)) {
            return;
        }

        // This start timestamp itself, not an elapsed time, is what later goes into ResponseData
        // as costTime.
        final long startTime = System.currentTimeMillis();
        // Recorded before the request is sent, so getUrl can find the prefetch URL even while the
        // data is still loading.
        putUrl(pagePath, prefetchUrl);
        String cookie = RequestApiUtils.getCookie(appId);

        // 组装请求
        final SwanNetworkConfig config = new SwanNetworkConfig();
        config.method = "GET";
        config.url = prefetchUrl;
        config.addUserAgent = true;
        config.addCookies = true;
        config.cookie = cookie;
        HttpRequestBuilder requestBuilder = SwanNetworkFactory.createRequestBuilder(config);
        requestBuilder.setHeader("Referer", RequestApiUtils.getReferer());

        SwanHttpManager.getInstance().applyConfig(requestBuilder, config);

        HttpRequest request = requestBuilder.enableStat(true).build();
        final String finalPrefetchUrl = prefetchUrl;

        // Marked pending before executeStat so callers can attach callbacks before the response
        // arrives; notifySuccess and notifyFail remove the mark.
        addPendingUrl(appId, finalPrefetchUrl);
        debugInfo.recordPrefetchStart();

        SwanAppLog.info(TAG, "start fetchData:" + finalPrefetchUrl);
        request.executeStat(new StatResponseCallback() {
            // All success handling happens in parseResponse, so this override does nothing.
            @Override
            public void onSuccess(Object responseDTO, int statusCode) {
            }

            @Override
            public Object parseResponse(Response response, int statusCode, NetworkStatRecord netRecord) {
                SwanAppLog.info(TAG, "parseResponse:" + finalPrefetchUrl);
                // If the running app's id no longer matches the one captured at request start, the
                // result is dropped and reported as failure 1001.
                if (!TextUtils.equals(Swan.get().getApp().getAppId(), appId)) {
                    notifyFail(appId, finalPrefetchUrl, 1001, "app is destroyed");
                    return response;
                }
                if (response == null || response.body() == null) {
                    notifyFail(appId, finalPrefetchUrl, 201, "response is null");
                    return response;
                }
                try {
                    // Responses whose reported length exceeds 10485760 bytes are rejected before
                    // the body is read.
                    long contentLength = RequestApi.getContentLength(response);
                    if (contentLength > 10485760L) {
                        // 当前返回值大于预估大小将中断流程
                        notifyFail(appId, finalPrefetchUrl, 201, "response json length over limits");
                        return response;
                    }

                    int responseCode = response.code();
                    // The body is read once here; every later step uses rawJson.
                    String rawJson = response.body().string();

                    // Result is a JSONArray or JSONObject when the text parses as JSON, otherwise
                    // the raw string; a JSONException is swallowed and leaves the raw string.
                    Object result = rawJson;
                    if (!TextUtils.isEmpty(rawJson)) {
                        try {
                            if (RequestApi.isJson(rawJson)) {
                                // example , result is {"errno":0,"data":[]}
                                // or result is []
                                if (RequestApi.isJsonArray(rawJson)) {
                                    result = new JSONArray(rawJson);
                                } else {
                                    result = new JSONObject(rawJson);
                                }
                            }
                        } catch (JSONException e) {
                            // ignore
                        }
                    } else {
                        // An empty body is stored and delivered as null data.
                        result = null;
                    }

                    // Caching before notifySuccess removes the pending mark means the URL is
                    // always either pending or cached, so a late caller whose addCallback returns
                    // false can still find the data.
                    putDataToCache(appId, finalPrefetchUrl, responseCode, result, startTime);
                    notifySuccess(appId, finalPrefetchUrl, responseCode, result, startTime);

                } catch (Exception e) {
                    // Any error while reading or parsing is reported through notifyFail with code
                    // 201 and the exception message.
                    if (isDebug()) {
                        Log.d(TAG, Log.getStackTraceString(e));
                    }
                    notifyFail(appId, finalPrefetchUrl, 201, e.getMessage());
                }

                return response;
            }

            @Override
            public void onFail(Exception e) {
                // Passes the OkHttp client and the captured cookie to SwanAppNetworkUtils.release
                // before reporting failure 1001.
                SwanAppNetworkUtils.release(SwanHttpManager.getInstance().getOkHttpClient(),
                        cookie);
                notifyFail(appId, finalPrefetchUrl, 1001, e.getMessage());
            }
        });
    }

    public final String buildPrefetchUrl(String url, String xst) {
        try {
            // extract path、query、hash
            String urlRegex = "^([^?]+)(\\?([^#]+)((#[^#]+)?))?$";
            Pattern p = Pattern.compile(urlRegex);
            Matcher m = p.matcher(url);
            if (!m.matches()) {
                return "";
            }

            // Group 1 is everything before "?", group 3 the query up to "#", group 5 the "#"
            // fragment; with no "?" the whole input is the path and query and hash are empty.
            String query = m.group(3);
            if (TextUtils.isEmpty(query)) {
                query = "";
            }

            String hash = m.group(5);
            if (TextUtils.isEmpty(hash)) {
                hash = "";
            }

            String path = m.group(1);
            if (TextUtils.isEmpty(path)) {
                path = "";
            }

            Map<String, String> validQuery = new LinkedHashMap<>();

            if (!TextUtils.isEmpty(query)) {
                // A part without "=" gets an empty value ("y" becomes "y="); a repeated key keeps
                // its first position but takes the last value, since LinkedHashMap keeps insertion
                // order.
                for (String part : query.split("&")) {
                    String[] pair = part.split("=");
                    validQuery.put(pair[0], pair.length > 1 ? pair[1] : "");
                }
            }

            // xst and plat from the original query win; the defaults are added only when the key
            // is missing.
            if (!validQuery.containsKey("xst")) {
                validQuery.put("xst", TextUtils.isEmpty(xst) ? "" : xst);
            }

            if (!validQuery.containsKey("plat")) {
                validQuery.put("plat", "hn");
            }

            // prefetch is always set to "lite", replacing any existing value in its original
            // position.
            validQuery.put("prefetch", "lite");

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : validQuery.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                String k = entry.getKey();
                String v = entry.getValue();
                sb.append(k).append("=").append(v);
            }

            // Values are joined as written, without encoding; the fragment, if any, goes back at
            // the end.
            String newUrl = path + "?" + sb.toString() + hash;

            // OkHttp's HttpUrl.parse normalizes the result and returns null for input that is not
            // a valid http or https URL, which ends in "".
            HttpUrl httpUlr = HttpUrl.parse(newUrl);
            if (httpUlr != null) {
                return httpUlr.toString();
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }


    /**
     * Entries are removed only by clear, so a cached response stays available for the rest of the
     * process or until clear.
     */
    public synchronized ResponseData getCachedData(String appId, String url) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(url)) {
            return null;
        }

        Map<String, ResponseData> m = responseCache.get(appId);
        if (m == null) {
            return null;
        }
        return m.get(url);
    }

    @NonNull
    public LightFrameDebugPrefetchInfo getDebugInfo() {
        return debugInfo;
    }

    /**
     * Returns the stored list itself, not a copy; CopyOnWriteArrayList lets callers iterate it
     * while others add.
     */
    public final synchronized CopyOnWriteArrayList<SwanPrefetchCallback> getCallbacks(String appId, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (TextUtils.isEmpty(appId)) {
            return null;
        }

        Map<String, CopyOnWriteArrayList<SwanPrefetchCallback>> m = callbacks.get(appId);
        if (m != null) {
            return m.get(url);
        }

        return null;
    }

    /**
     * Only pages whose query carries a non-empty "url" parameter are prefetched; its decoded value
     * and the "xst" parameter go to buildPrefetchUrl.
     */
    public final String getPrefetchUrl(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return "";
        }
        String path = SwanAppUrlUtils.getQuery(pageUrl);
        Map<String, String> params = SwanAppUrlUtils.parseQuery(path);
        if (params == null) {
            return "";
        }

        String url = SwanAppUrlUtils.decode(params.get("url"));
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String xst = params.get("xst");
        return buildPrefetchUrl(url, xst);
    }

    /**
     * Returns null for a page path that prefetch never recorded.
     */
    public synchronized String getUrl(String pagePath) {
        SwanAppLog.info(TAG, "getUrl name:" + pagePath);
        return prefetchUrls.get(pagePath);
    }

    /**
     * True only between addPendingUrl and the matching removePendingUrl for this app and URL.
     */
    public synchronized boolean isPrefetching(String appId, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (TextUtils.isEmpty(appId)) {
            return false;
        }

        CopyOnWriteArrayList<String> list = prefetchingUrls.get(appId);
        if (list == null) {
            return false;
        }

        return list.contains(url);
    }

    /**
     * Removes the pending mark first, then takes and removes the callback list before calling each
     * one, so every callback fires once and later addCallback calls return false.
     */
    public final void notifyFail(String appId, String url, int statusCode, String errMsg) {
        removePendingUrl(appId, url);
        debugInfo.recordPrefetchFailure();
        SwanAppLog.info(TAG, "notifyFail:" + url + ";errorMsg=" + errMsg);
        CopyOnWriteArrayList<SwanPrefetchCallback> list = getCallbacks(appId, url);
        if (list == null) {
            return;
        }

        removeCallbacks(appId, url);
        for (SwanPrefetchCallback callback : list) {
            callback.onFail(url, statusCode, errMsg);
        }
    }

    /**
     * costTime is the start timestamp passed from prefetch; one ResponseData is built and shared
     * by all callbacks.
     */
    public final void notifySuccess(String appId, String url, int statusCode, Object data, long costTime) {
        removePendingUrl(appId, url);
        debugInfo.recordPrefetchSuccess();
        SwanAppLog.info(TAG, "notifySuccess:" + url);
        CopyOnWriteArrayList<SwanPrefetchCallback> list = getCallbacks(appId, url);
        if (list == null) {
            return;
        }

        removeCallbacks(appId, url);
        ResponseData response = new ResponseData(statusCode, data, costTime, url);

        for (SwanPrefetchCallback callback : list) {
            callback.onSuccess(url, response);
        }

    }

    /**
     * A second result for the same app and URL replaces the first.
     */
    public final synchronized void putDataToCache(String appId, String url, int statusCode, Object data,
                                                  long costTime) {
        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(url)
        ) {
            return;
        }

        SwanAppLog.info(TAG, "putDataToCache:" + url);
        Map<String, ResponseData> m = responseCache.get(appId);
        if (m == null) {
            m = new HashMap<>();
            responseCache.put(appId, m);
        }
        m.put(url, new ResponseData(statusCode, data, costTime, url));
    }

    /**
     * One URL per page path; a later prefetch for the same page path overwrites it.
     */
    public final synchronized void putUrl(String pagePath, String url) {
        SwanAppLog.info(TAG, "putUrl name:" + pagePath + ";url=" + url);
        prefetchUrls.put(pagePath, url);
    }


    /**
     * Drops the whole callback list for the URL; callers that already hold the list can still
     * iterate it.
     */
    public final synchronized void removeCallbacks(String appId, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            return;
        }

        Map<String, CopyOnWriteArrayList<SwanPrefetchCallback>> m = callbacks.get(appId);
        if (m == null) {
            return;
        }
        m.remove(url);
    }

    /**
     * Removing a URL that is not pending has no effect.
     */
    public final synchronized void removePendingUrl(String appId, String url) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        CopyOnWriteArrayList<String> list = prefetchingUrls.get(appId);
        if (list == null) {
            return;
        }

        list.remove(url);
    }

}
