/*
 * Collects per-request log data: a Timeline of phase timestamps, Traffic byte counters, the
 * response code, the resolved IPs, the host and headers. reset returns every field to its empty
 * state so one Journal can be reused for another request. timeline and traffic are final and are
 * reset in place rather than replaced.
 */
package com.baidu.ultranet.extent.log;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Journal {

    public final Timeline timeline = new Timeline();
    public final Traffic traffic = new Traffic();
    public int code;
    public List<String> ips;
    public String host;
    public Map<String, String> headers;

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final List<String> getIps() {
        return ips;
    }

    public final String getHost() {
        return host;
    }

    public final int getCode() {
        return code;
    }

    public final void reset() {
        timeline.reset();
        traffic.reset();
        code = 0;
        ips = null;
        host = null;
        headers = null;
    }

    public final void putHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(name, value);
    }

    public final void setIps(List<String> ips) {
        // Null or empty lists are ignored and keep the previous value; a non-empty list is copied,
        // so later changes to the caller's list do not appear here.
        if (ips == null || ips.isEmpty()) {
            return;
        }
        this.ips = new ArrayList<>(ips);
    }

    public final void setHost(String host) {
        // A null or empty host is ignored and any earlier host is kept.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        this.host = host;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final Timeline getTimeline() {
        return timeline;
    }

    public final Traffic getTraffic() {
        return traffic;
    }
}
