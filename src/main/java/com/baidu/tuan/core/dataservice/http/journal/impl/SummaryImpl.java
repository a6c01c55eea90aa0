/*
 * Mutable holder for the summary facts of an exchange. Numbers start at 0, and the string, map and
 * list fields start at null until they are set. Scalar setters overwrite. setExtraInfo grows a
 * lazily created map one entry at a time, and setRedirects stores a copy of a non-empty list.
 */
package com.baidu.tuan.core.dataservice.http.journal.impl;

import com.baidu.tuan.core.dataservice.http.journal.Summary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummaryImpl implements Summary {
    public long requestHeaderBytes;

    public int statusCode;

    public long requestBodyBytes;

    public long responseHeaderBytes;

    public long responseBodyBytes;

    public long responseGunzipBodyBytes;

    public String protocol;

    /**
     * Stays null until the first setExtraInfo call, so getExtraInfo returns null, not an empty
     * map, when nothing was added.
     */
    public Map<String, String> extraInfo;

    /**
     * Stays null until setRedirects receives a non-empty list.
     */
    public List<String> redirects;

    public String requestRoute;

    @Override
    public Map<String, String> getExtraInfo() {
        // Returns the held map itself, so changes the caller makes to it show up in this record.
        return extraInfo;
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    @Override
    public List<String> getRedirects() {
        // Returns the held copy itself, not a new one, so caller edits reach this record.
        return redirects;
    }

    @Override
    public long getRequestBodyBytes() {
        return requestBodyBytes;
    }

    @Override
    public long getRequestHeaderBytes() {
        return requestHeaderBytes;
    }

    @Override
    public String getRequestRoute() {
        return requestRoute;
    }

    @Override
    public long getResponseBodyBytes() {
        return responseBodyBytes;
    }

    @Override
    public long getResponseGunzipBodyBytes() {
        return responseGunzipBodyBytes;
    }

    @Override
    public long getResponseHeaderBytes() {
        return responseHeaderBytes;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public void setExtraInfo(String key, String value) {
        // The map is created on first use. A repeated key replaces the earlier value, and HashMap
        // accepts null keys and values.
        if (extraInfo == null) {
            extraInfo = new HashMap<String, String>();
        }

        extraInfo.put(key, value);
    }

    @Override
    public void setProtocol(String value) {
        protocol = value;
    }

    @Override
    public void setRedirects(List<String> value) {
        // A null or empty list is ignored, so it cannot clear redirects set earlier: the previous
        // list stays in place.
        if (value == null || value.isEmpty()) {
            return;
        }

        // Copies the list, so later changes to the caller's list do not reach this record.
        redirects = new ArrayList<String>(value);
    }

    @Override
    public void setRequestBodyBytes(long value) {
        requestBodyBytes = value;
    }

    @Override
    public void setRequestHeaderBytes(long value) {
        requestHeaderBytes = value;
    }

    @Override
    public void setRequestRoute(String value) {
        requestRoute = value;
    }

    @Override
    public void setResponseBodyBytes(long value) {
        responseBodyBytes = value;
    }

    @Override
    public void setResponseGunzipBodyBytes(long value) {
        responseGunzipBodyBytes = value;
    }

    @Override
    public void setResponseHeaderBytes(long value) {
        responseHeaderBytes = value;
    }

    @Override
    public void setStatusCode(int value) {
        statusCode = value;
    }
}
