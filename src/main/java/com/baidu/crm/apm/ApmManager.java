/*
 * Tracks page load timing for each key object. startTrace opens a record with a total-time
 * segment, and recordRenderStart and addRequest then append render and request segments. endTrace
 * closes these, adds a summary over all requests, and reports the record to Sensors Analytics and
 * to the optional listener. Records are stored under key.hashCode(), so every call for a page must
 * pass the same key. cancelTrace, or any failed traced request, drops the record without reporting
 * it, and later calls for that key do nothing.
 */
package com.baidu.crm.apm;

import android.util.Log;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.OnRequestListener;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ApmManager {

    /**
     * Shared record store, keyed by String.valueOf(key.hashCode()); two keys with the same hash
     * code share one record.
     */
    public Map<String, ApmData> dataMap = new ConcurrentHashMap<>();
    public static ApmManager instance = new ApmManager();

    public static ApmManager getInstance() {
        return instance;
    }

    /**
     * Builds a new record whose only segment is a TT segment opened now; that segment's end stays
     * 0 until finishTotalTime.
     */
    public final ApmData createData(int key, String pageUrl) {
        ApmData data = new ApmData();
        long startTime = System.currentTimeMillis();
        data.setId(key + "-" + startTime);
        data.setAppKey(ApmConfig.getAppKey());
        data.setType(1);
        data.setSampleRate(ApmConfig.getSampleRate());
        data.setPageUrl(pageUrl);
        data.setTag("aff_apm_0");
        List<Segment> segments = new ArrayList<>();
        Segment totalTime = new Segment();
        totalTime.setSegmentId(generateSegmentId(startTime));
        totalTime.setSegmentType(ApmSegType.TT.getValue());
        totalTime.setStartTime(startTime);
        segments.add(totalTime);
        data.setSegments(segments);
        return data;
    }

    /**
     * Adds an ST segment that spans all NT segments, from the earliest start to the latest end;
     * with no NT segments nothing is added. Example: requests 100–250 and 180–300 give an ST
     * segment 100–300.
     */
    public final void addSummarySegment(ApmData data) {
        List<Segment> list = data.findSegmentsByType(ApmSegType.NT.getValue());
        if (list == null || list.size() == 0) {
            return;
        }
        // Seeding the start with now and the end with 0 lets any real segment replace them; an NT
        // segment that was never finished still has end 0 and cannot raise the maximum.
        long startTime = System.currentTimeMillis();
        long endTime = 0L;
        for (Segment segment : list) {
            if (segment.getStartTime() < startTime) {
                startTime = segment.getStartTime();
            }
            if (segment.getEndTime() > endTime) {
                endTime = segment.getEndTime();
            }
        }
        Segment summary = new Segment();
        summary.setStartTime(startTime);
        summary.setEndTime(endTime);
        summary.setSegmentType(ApmSegType.ST.getValue());
        summary.setSegmentId(generateSegmentId(System.currentTimeMillis()));
        data.getSegments().add(summary);
    }

    /**
     * Joins a random integer in 0..9999999 with the given time; for example, 4521 and 1000 give
     * "4521-1000".
     */
    public final String generateSegmentId(long time) {
        return ((int) (Math.random() * 10000000)) + "-" + time;
    }

    public final void finishTotalTime(ApmData data) {
        List<Segment> list = data.findSegmentsByType(ApmSegType.TT.getValue());
        if (list != null && list.size() != 0) {
            list.get(0).setEndTime(System.currentTimeMillis());
        }
    }

    public final ApmData getData(int key) {
        return dataMap.get(String.valueOf(key));
    }

    public void endTrace(Object key) {
        if (key == null) {
            return;
        }
        // Removing the record first means a second endTrace for the same key finds nothing and
        // reports nothing.
        ApmData data = removeData(key.hashCode());
        if (data == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Only the first RT segment is closed; any further ones from repeated recordRenderStart
        // calls keep end 0.
        List<Segment> rt = data.findSegmentsByType(ApmSegType.RT.getValue());
        if (rt != null && rt.size() != 0) {
            rt.get(0).setEndTime(currentTime);
        }
        // The summary is built before TT closes, and report comes last so the JSON sees all end
        // times.
        addSummarySegment(data);
        finishTotalTime(data);
        report(data);
    }

    /**
     * Appends a new open RT segment on each call, but only while a record exists for the key.
     */
    public void recordRenderStart(Object key) {
        if (key == null) {
            return;
        }
        ApmData data = getData(key.hashCode());
        if (data == null) {
            return;
        }
        Segment rt = new Segment();
        rt.setStartTime(System.currentTimeMillis());
        rt.setSegmentType(ApmSegType.RT.getValue());
        rt.setSegmentId(generateSegmentId(rt.getStartTime()));
        data.getSegments().add(rt);
    }

    /**
     * Times a request of the page traced under key: an NT segment opens now and closes when the
     * request succeeds (finishRequestSegment); a failed request drops the whole trace. Ignored
     * unless startTrace already created a record for this key.
     */
    public void addRequest(Object key, BaseRequester requester) {
        if (key == null || requester == null) {
            return;
        }
        ApmData data = getData(key.hashCode());
        if (data == null) {
            return;
        }
        Segment segment = new Segment();
        segment.setStartTime(System.currentTimeMillis());
        segment.setSegmentType(ApmSegType.NT.getValue());
        segment.setSegmentId(generateSegmentId(segment.getStartTime()));
        data.getSegments().add(segment);
        // The requester carries the segment id so that finishRequestSegment can find this segment
        // later.
        requester.setSegmentId(segment.getSegmentId());
        RequestTraceListener listener = new RequestTraceListener();
        listener.key = key;
        listener.manager = this;
        requester.setOnRequestListener(listener);
    }

    public void finishRequestSegment(Object key, BaseRequester requester) {
        if (key == null || requester == null) {
            return;
        }
        ApmData data = getData(key.hashCode());
        if (data == null) {
            return;
        }
        Segment segment = data.findSegment(requester.getSegmentId());
        if (segment != null) {
            segment.setEndTime(System.currentTimeMillis());
        }
    }

    /**
     * An existing record for the key is kept, so a repeated call neither resets the timing nor
     * changes the page URL.
     */
    public void startTrace(Object key, String pageUrl) {
        if (key == null) {
            return;
        }
        createDataIfAbsent(key.hashCode(), pageUrl);
    }

    public void cancelTrace(Object key) {
        if (key == null) {
            return;
        }
        removeData(key.hashCode());
    }

    public final ApmData removeData(int key) {
        return dataMap.remove(String.valueOf(key));
    }

    public OnAPMTraceListener listener;

    public void setTraceListener(OnAPMTraceListener listener) {
        this.listener = listener;
    }

    public final void createDataIfAbsent(int key, String pageUrl) {
        ApmData data = getData(key);
        if (data == null) {
            data = createData(key, pageUrl);
            dataMap.put(String.valueOf(key), data);
        }
    }

    /**
     * Serializes the record, logs it when ApmDebug is enabled, and sends it as a "Performance"
     * event, then hands the ApmData itself to the listener.
     */
    public final void report(ApmData data) {
        JSONObject jsonObject = data.toJsonObject();
        if (ApmDebug.enabled) {
            Gson gson = new Gson();
            Log.d("APMSDK", gson.toJson(jsonObject));
        }
        // 上报神策
        SensorsDataAPI.sharedInstance().track("Performance", jsonObject);
        if (listener != null) {
            listener.onTrace(data);
        }
    }

    /**
     * Links a traced request back to its page: success closes its NT segment, and failure cancels
     * the page's whole trace.
     */
    static class RequestTraceListener implements OnRequestListener {
        public Object key;
        public ApmManager manager;

        @Override
        public void onSuccess(Object method, BaseRequester requester) {
            manager.finishRequestSegment(key, requester);
        }

        @Override
        public void onFail(int errorCode, String errorMessage, BaseRequester request) {
            manager.cancelTrace(key);
        }
    }
}
