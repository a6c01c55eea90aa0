/*
 * Static helpers for event tracking. The trackEvent methods copy optional params into a
 * JSONObject, add button_name set to the event, and pass it to SensorsDataAPI with pageId as the
 * event name. The trackApi methods forward their arguments to the matching TrackingApi call. Every
 * method catches exceptions and prints them instead of throwing to the caller.
 */
package com.baidu.newbridge.utils.tracking;

import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 神策统计及埋点上传
 */
public class TrackUtil {

    /**
     * Builds a mutable single-entry map for trackEventWithParams.
     */
    public static Map<Object, Object> createParamMap(String key, String value) {
        Map<Object, Object> paramMap = new HashMap<>();
        paramMap.put(key, value);
        return paramMap;
    }

    /**
     * 神策统计
     *
     * @param pageId 统计该事件所属的页面Id
     * @param event  事件key
     */
    public static void trackEvent(String pageId, String event) {
        // With null params, the sent JSON holds only button_name.
        trackEventWithParams(pageId, event, null);
    }

    /**
     * 神策统计（单个参数）
     *
     * @param pageId 统计该事件所属的页面Id
     * @param event  事件key
     */
    public static void trackEventWithParam(String pageId, String event, String key, String value) {
        trackEventWithParams(pageId, event, createParamMap(key, value));
    }

    /**
     * 神策统计
     *
     * @param pageId 统计该事件所属的页面Id
     * @param event  事件key
     * @param params 参数
     */
    public static void trackEventWithParams(String pageId, String event, Map<Object, Object> params) {
        try {
            // An empty pageId or event sends and logs nothing.
            if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(event)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            if (!ListUtil.isMapEmpty(params)) {
                for (Map.Entry<Object, Object> entry : params.entrySet()) {
                    // Keys are cast to String. A non-String key throws ClassCastException, which
                    // is caught below, so nothing is sent.
                    jsonObject.put((String) entry.getKey(), entry.getValue());
                }
            }
            // Put after the params, so it overrides a param with the same key. For example, params
            // {"button_name":"x"} with event "share" sends "share".
            jsonObject.put("button_name", event);
            SensorsDataAPI.sharedInstance().track(pageId, jsonObject);
            // Logs the params as JSON only when there are any.
            if (params == null || params.size() == 0) {
                LogUtil.logDebug("神策统计 pageId=" + pageId + "  event=" + event);
            } else {
                LogUtil.logDebug("神策统计 pageId=" + pageId + "  event=" + event + "  " + GsonHelper.toJson(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点上传
     */
    public static void trackApiEvent(String pageId, String event) {
        // Catches Throwable, so errors thrown inside TrackingApi are also swallowed here.
        try {
            TrackingApi.trackPageEvent(pageId, event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点上传
     */
    public static void trackApiEventWithParam(String pageId, String event, String params) {
        try {
            TrackingApi.sendNativeTrackRequest(pageId, event, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点上传
     */
    public static void trackApiEventWithSelf(String pageId, String event, String env, String params) {
        try {
            TrackingApi.sendTrackRequestWithEnv(pageId, event, env, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackApiEventWithMap(String pageId, String event, Map<Object, Object> map) {
        try {
            TrackingApi.trackEventWithAccount(pageId, event, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
