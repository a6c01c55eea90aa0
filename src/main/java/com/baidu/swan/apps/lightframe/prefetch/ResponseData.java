/*
 * Holds one prefetched HTTP response: status code, body, timestamp and source url.
 */
package com.baidu.swan.apps.lightframe.prefetch;

public class ResponseData {
    /**
     * Body of any type, possibly null. Null is treated as no data by the fetch API, which then
     * skips or ignores it.
     */
    public Object data;
    public int statusCode;
    public long timestamp;
    public String url;

    public ResponseData(int statusCode, Object data, long timestamp, String url) {
        this.statusCode = statusCode;
        this.data = data;
        this.timestamp = timestamp;
        this.url = url;
    }

    @Override
    public String toString() {
        return "ResponseData{" +
                "data=" + data +
                ", code=" + statusCode +
                ", timestamp=" + timestamp +
                ", url='" + url + '\'' +
                '}';
    }
}
