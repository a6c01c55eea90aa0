/*
 * JS-facing API that returns prefetched light-frame data for a named request.
 * getBackgroundFetchData checks the arguments and answers synchronously with 0, or with an error
 * for a bad argument. The data itself arrives later through the cb callback, via
 * fetchBackgroundData. fetchBackgroundData serves a cached response, or waits on a prefetch still
 * in flight. It records each outcome in the shared debug counters.
 */
package com.baidu.swan.apps.lightframe.prefetch;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.network.AbsNetworkApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apt.common.api.annotations.BindApi;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBackgroundFetchDataApi extends AbsNetworkApi {
    public GetBackgroundFetchDataApi(@NonNull ISwanApiContext context) {
        super(context);
    }

    @Override
    public String getLogTag() {
        return "getLightFrameFetchDataApi";
    }

    @BindApi
    public SwanApiResult getBackgroundFetchData(@NonNull JSONObject params) {
        this.logInfo("#getBackgroundFetchData", false);
        // Without a callback id no async answer can be delivered, so this fails with 202 before
        // any work starts.
        String callbackId = params.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            return new SwanApiResult(202, "cb is empty");
        } else {
            String name = params.optString("name");
            if (TextUtils.isEmpty(name)) {
                this.logInfo("#getBackgroundFetchData name is null", true);
                return new SwanApiResult(1001, "name is null");
            } else {
                this.fetchBackgroundData(name, callbackId);
                // Code 0 only means the request was accepted; success or failure is reported later
                // on callbackId.
                return new SwanApiResult(0);
            }
        }
    }

    /**
     * Sends statusCode, url and timestamp, plus data only when it is non-null. A JSONException is
     * reported on the same callback as code 201.
     */
    public final void respondWithData(String cb, @NonNull ResponseData lightFrameData) {
        JSONObject object = new JSONObject();

        try {
            object.put("statusCode", lightFrameData.statusCode);
            object.put("url", lightFrameData.url);
            object.put("timestamp", lightFrameData.timestamp);
            if (lightFrameData.data != null) {
                object.put("data", lightFrameData.data);
            }

            invokeCallback(cb, new SwanApiResult(0, object, true));
        } catch (JSONException exception) {
            invokeCallback(cb, new SwanApiResult(201, exception.getMessage()));
        }
    }

    /**
     * fetchCount rises once per call before any check, and each branch then adds one fail or
     * success. On the waiting branch, the count is added later by the listener, or at once if
     * registration is refused. Checks run in order: app key, url for name, cache, in-flight
     * prefetch.
     */
    public final void fetchBackgroundData(String name, final String callbackId) {
        String appKey = Swan.get().getApp().getAppKey();
        final LightFrameDebugPrefetchInfo debugInfo = SwanLightFramePrefetchManager.getInstance().getDebugInfo();
        debugInfo.addFetchCount();
        final String url = SwanLightFramePrefetchManager.getInstance().getUrl(name);
        if (TextUtils.isEmpty(appKey)) {
            invokeCallback(callbackId, new SwanApiResult(1001, "appKey is null"));
            SwanAppLog.log("getLightFrameFetchDataApi", "appKey is null");
            debugInfo.addFetchFailCount();
        } else if (TextUtils.isEmpty(url)) {
            invokeCallback(callbackId, new SwanApiResult(1001, "no prefetch data"));
            SwanAppLog.log("getLightFrameFetchDataApi", "no prefetch data");
            debugInfo.addFetchFailCount();
        } else {
            ResponseData cache = SwanLightFramePrefetchManager.getInstance().getCachedData(appKey, url);
            // A cached entry with null data counts as a miss and falls through to the prefetch
            // check.
            if (cache != null && cache.data != null) {
                respondWithData(callbackId, cache);
                SwanAppLog.log("getLightFrameFetchDataApi", "fetchData from local success:" + url);
                debugInfo.addFetchSuccessCount();
            } else if (!SwanLightFramePrefetchManager.getInstance().isPrefetching(appKey, url)) {
                invokeCallback(callbackId, new SwanApiResult(1001, "prefetch fail"));
                SwanAppLog.log("getLightFrameFetchDataApi", "prefetch fail:" + url);
                debugInfo.addFetchFailCount();
            } else {
                SwanAppLog.log("getLightFrameFetchDataApi", "fetchData waiting appKey:" + appKey + ";url=" + url);
                boolean result = SwanLightFramePrefetchManager.getInstance().addCallback(appKey, url, new SwanPrefetchCallback() {
                    @Override
                    public void onFail(String errorUrl, int statusCode, String errorMsg) {
                        GetBackgroundFetchDataApi.this.invokeCallback(callbackId, new SwanApiResult(1001, errorMsg));
                        SwanAppLog.log("getLightFrameFetchDataApi", "onFailure:" + errorUrl + ";errorMsg=" + errorMsg);
                        debugInfo.addFetchFailCount();
                    }

                    @Override
                    public void onSuccess(String successUrl, ResponseData successData) {
                        GetBackgroundFetchDataApi.this.respondWithData(callbackId, successData);
                        SwanAppLog.log("getLightFrameFetchDataApi", "onSuccess:" + successUrl);
                        debugInfo.addFetchSuccessCount();
                    }
                });
                // If the prefetch manager refuses the listener, the caller is told at once so the
                // JS callback is not left unanswered.
                if (!result) {
                    invokeCallback(callbackId, new SwanApiResult(1001, "add callback fail"));
                    SwanAppLog.log("getLightFrameFetchDataApi", "add callback fail");
                    debugInfo.addFetchFailCount();
                }
            }
        }
    }
}
