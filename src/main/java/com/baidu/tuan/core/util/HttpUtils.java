package com.baidu.tuan.core.util;

import com.baidu.tuan.core.dataservice.http.HttpRequest;

import org.apache.http.NameValuePair;

import java.util.Iterator;
import java.util.List;

/** Header helpers of the http requests. */
public class HttpUtils {

    /** The first header of that name (case-insensitive), or null. */
    public static String getHeader(List<NameValuePair> headers, String name) {
        if (headers != null) {
            for (NameValuePair h : headers) {
                if (h.getName().equalsIgnoreCase(name)) {
                    return h.getValue();
                }
            }
        }
        return null;
    }

    /** Replaces every header of that name by one with the value. */
    public static void addOrUpdateHeader(HttpRequest request, String name, String value) {
        List<NameValuePair> headers = request.headers();
        if (headers != null) {
            Iterator<NameValuePair> it = headers.iterator();
            while (it.hasNext()) {
                if (it.next().getName().equalsIgnoreCase(name)) {
                    it.remove();
                }
            }
        }
        request.addHeader(name, value);
    }
}
