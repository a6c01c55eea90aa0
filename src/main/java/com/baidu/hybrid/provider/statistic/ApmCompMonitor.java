/*
 * Collects performance data for one component: its id and version, device and app details, network
 * style, signal and bandwidth, start and end times, and a list of per-request HttpMonitor timing
 * records. The setters return this so calls can be chained, and toString serializes everything
 * into one JSON object, with the request records in an "async_http" array.
 */
package com.baidu.hybrid.provider.statistic;

import android.os.Build;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.utils.NoProguard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApmCompMonitor implements NoProguard {

    private String compId = "";
    private String compVersion = "";
    private String deviceType = "";
    private String deviceBrand = "";
    private String appVersion = "";
    private String netStyle = "";
    private String netSignal = "";
    private double netBw = 0;
    private long compStart;
    private long compEnd;

    private List<HttpMonitor> httpMonitorsList = new ArrayList<HttpMonitor>();

    /**
     * Creates a new monitor on every call, so two calls give independent objects with separate
     * request lists.
     */
    public static final ApmCompMonitor instance() {
        return new ApmCompMonitor();
    }

    /**
     * Device type, brand and app version are filled from the environment here; the setters can
     * overwrite them afterwards.
     */
    public ApmCompMonitor() {
        super();
        this.deviceType = DcpsEnv.deviceType();
        this.deviceBrand = Build.BRAND;
        this.appVersion = DcpsEnv.versionName();
    }

    /**
     * Null records are skipped, so toString does not have to handle null entries added through
     * this method.
     */
    public ApmCompMonitor addHttpMonitor(HttpMonitor http) {
        if (http == null) {
            return this;
        }
        httpMonitorsList.add(http);
        return this;
    }

    public ApmCompMonitor setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public ApmCompMonitor setCompId(String compId, String compVer) {
        this.compId = compId;
        this.compVersion = compVer;
        return this;
    }

    /**
     * Stored as given, with no clamping, unlike the HttpMonitor times; they are written as
     * comp_start and comp_end.
     */
    public ApmCompMonitor setCompageSpeed(long compStart, long compEnd) {
        this.compStart = compStart;
        this.compEnd = compEnd;
        return this;
    }

    public ApmCompMonitor setDeviceType(String deviceType, String deviceBrand) {
        this.deviceType = deviceType;
        this.deviceBrand = deviceBrand;
        return this;
    }

    public ApmCompMonitor setNetStyle(String netStyle, String netSignal, double netBw) {
        this.netStyle = netStyle;
        this.netSignal = netSignal;
        // Any bandwidth at or below 0.00001 is stored as 0.0. For example, -3 and 0.000005 both
        // become 0.0, while 0.5 is kept.
        if (netBw - 0.0 <= 0.00001) {
            this.netBw = 0.0;
        } else {
            this.netBw = netBw;
        }

        return this;
    }

    /**
     * A JSONException is printed and the JSON built so far is returned. For example, a NaN or
     * infinite netBw passes the check in setNetStyle, then put throws at "net_bw", and the keys
     * after it are missing from the output.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();

        try {
            json.put("com_ver", compVersion);
            json.put("com_id", compId);
            json.put("device_type", deviceType);
            json.put("device_brand", deviceBrand);
            //上报网络信息
            json.put("net_style", netStyle);
            json.put("net_signal", netSignal);
            json.put("net_bw", netBw);
            json.put("app_ver", appVersion);
            json.put("comp_start", compStart);
            json.put("comp_end", compEnd);
            JSONArray httpArray = new JSONArray();
            for (int i = 0; i < httpMonitorsList.size(); i++) {
                JSONObject item = new JSONObject();
                HttpMonitor http = httpMonitorsList.get(i);
                // The URL is written under "name". Since org.json's put removes a key when the
                // value is null, setUrl(null) leaves "name" out of the item.
                item.put("name", http.url);
                item.put("entryType", http.entryType);
                item.put("initiatorType", http.initiatorType);
                item.put("startTime", http.startTime);
                item.put("redirectStart", http.redirectStart);
                item.put("redirectEnd", http.redirectEnd);
                item.put("fetchStart", http.fetchStart);
                item.put("domainLookupStart", http.domainLookupStart);
                item.put("domainLookupEnd", http.domainLookupEnd);
                item.put("connectStart", http.connectStart);
                item.put("secureConnectionStart", http.secureConnectionStart);
                item.put("connectEnd", http.connectEnd);
                item.put("requestStart", http.requestStart);
                item.put("responseStart", http.responseStart);
                item.put("responseEnd", http.responseEnd);
                item.put("duration", http.duration);
                httpArray.put(item);
            }
            json.put("async_http", httpArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Timing record for one request. Each time setter turns zero or negative input into 0, so
     * unset times are reported as 0.
     */
    public static class HttpMonitor {
        private String url = "";
        private String entryType = "resource";
        private String initiatorType = "bnjs";
        private long startTime = 0;
        private long redirectStart = 0;
        private long redirectEnd = 0;
        private long fetchStart = 0;
        private long domainLookupStart = 0;
        private long domainLookupEnd = 0;
        private long connectStart = 0;
        private long secureConnectionStart = 0;
        private long connectEnd = 0;
        private long requestStart = 0;
        private long responseStart = 0;
        private long responseEnd = 0;
        private long duration = -1;

        public HttpMonitor() {
            super();
        }

        public HttpMonitor setStartTime(long startTime) {
            // For example, setStartTime(-5) stores 0 and setStartTime(120) stores 120.
            this.startTime = startTime <= 0 ? 0 : startTime;
            return this;
        }

        public HttpMonitor setRedirectStartAndEnd(long redirectStart, long redirectEnd) {
            this.redirectStart = redirectStart <= 0 ? 0 : redirectStart;
            this.redirectEnd = redirectEnd <= 0 ? 0 : redirectEnd;
            return this;
        }

        public HttpMonitor setFetchStart(long fetchStart) {
            this.fetchStart = fetchStart <= 0 ? 0 : fetchStart;
            return this;
        }

        public HttpMonitor setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpMonitor setDomainLookupStartAndEnd(long domainLookupStart, long domainLookupEnd) {
            this.domainLookupStart = domainLookupStart <= 0 ? 0 : domainLookupStart;
            this.domainLookupEnd = domainLookupEnd <= 0 ? 0 : domainLookupEnd;
            return this;
        }

        public HttpMonitor setConnectStartAndEnd(long connectStart, long connectEnd) {
            this.connectStart = connectStart <= 0 ? 0 : connectStart;
            this.connectEnd = connectEnd <= 0 ? 0 : connectEnd;
            return this;
        }

        public HttpMonitor setSecureConnectionStart(long secureConnectionStart) {
            this.secureConnectionStart = secureConnectionStart <= 0 ? 0 : secureConnectionStart;
            return this;
        }

        public HttpMonitor setRequestStart(long requestStart) {
            this.requestStart = requestStart <= 0 ? 0 : requestStart;
            return this;
        }

        public HttpMonitor setResponseStartAndEnd(long responseStart, long responseEnd) {
            this.responseStart = responseStart <= 0 ? 0 : responseStart;
            this.responseEnd = responseEnd <= 0 ? 0 : responseEnd;
            return this;
        }

        public HttpMonitor setDuration(long duration) {
            // Duration uses -1 as both its default and its floor: setDuration(-7) stores -1, while
            // 0 is kept as 0, unlike the other fields.
            this.duration = duration <= -1 ? -1 : duration;
            return this;
        }

    }

}
