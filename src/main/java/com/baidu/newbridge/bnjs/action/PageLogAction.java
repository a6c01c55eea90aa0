/*
 * Reports hybrid page tracking events. Both the async and the sync entry points read sensor fields
 * from the JSON params in trackPageLog and pass them to TrackingApi.trackHybridEvent. The paramMap
 * field arrives as a JSON string and is parsed into a string map with a Gson instance that has a
 * Map deserializer registered.
 */
package com.baidu.newbridge.bnjs.action;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.newbridge.utils.tracking.TrackingApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PageLogAction extends BaseAction {

    /**
     * Registers deserializeMap for the raw Map type. A new Gson is built on every call.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Map.class, (JsonDeserializer<Map>) (element, type, context) -> deserializeMap(element, type, context))
                .create();
    }

    /**
     * Copies each top-level entry of a JSON object into a HashMap. Values stay as JsonElement
     * without conversion, so nested objects remain JSON trees. An element that is not an object
     * makes getAsJsonObject throw.
     */
    public static Map deserializeMap(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        Map map = new HashMap();
        Iterator iterator = element.getAsJsonObject().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = ((Map.Entry<String, JsonElement>) iterator.next());
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    public static HashMap<String, String> parseParamMap(String paramMap) {
        Gson gson = createGson();
        Type typeToken = new TypeToken<HashMap<String, String>>(){}.getType();
        HashMap<String, String> result = null;
        try {
            // Any parse failure is printed and swallowed, so callers get null for malformed JSON.
            // For example, paramMap {"a":"1"} gives the map {a=1}.
            result = gson.fromJson(paramMap, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 上报页面埋点
     *
     * @param container  容器环境
     * @param params     参数列表
     * @param callback   回调接口
     * @param component  组件对象
     */
    @Override
    public void doAction(HybridContainer container, JSONObject params,
            AsyncCallback callback, Component component, String deliverData) {
        // The base action runs before the params check, so it runs even when params is null.
        // Tracking itself needs params.
        super.doAction(container, params, callback, component, deliverData);
        if (params == null) {
            return;
        }
        trackPageLog(container, params);
    }

    @Override
    public NativeResponse doActionSync(HybridContainer container, JSONObject params, Component component, String deliverData) {
        // The sync path reports fail only when params is missing. It returns success even when
        // sensorPageId is empty and nothing is tracked, or when tracking throws.
        if (params == null) {
            return NativeResponse.fail();
        }
        trackPageLog(container, params);
        return NativeResponse.success();
    }

    public final void trackPageLog(HybridContainer container, JSONObject params) {
        try {
            String sensorPageId = params.optString("sensorPageId");
            String sensorEventKey = params.optString("sensorEventKey");
            String sensorType = params.optString("sensorType");
            String sensorTPath = params.optString("sensorTPath");
            String paramMap = params.optString("paramMap");

            HashMap<String, String> paramSpecialMap = null;
            if (!TextUtils.isEmpty(paramMap)) {
                // paramMap is optional; when it is empty, a null map is passed to the tracker.
                paramSpecialMap = parseParamMap(paramMap);
            }
            // Events without a sensorPageId are dropped. The other fields may be empty strings,
            // because optString returns "" for missing keys.
            if (TextUtils.isEmpty(sensorPageId)) {
                return;
            }
            TrackingApi.trackHybridEvent(container, sensorType, sensorPageId, sensorTPath, sensorEventKey, paramSpecialMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
