package com.baidu.tuan.core.dataservice.mapi.impl;

import com.baidu.tuan.core.dataservice.http.impl.BasicHttpResponse;
import com.baidu.tuan.core.dataservice.mapi.MApiMsg;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;

import org.apache.http.NameValuePair;

import java.util.List;

/** An MApi answer: the raw bytes, the parsed result or the error, and whether it came from the cache. */
public class BasicMApiResponse extends BasicHttpResponse implements MApiResponse {
    public static final MApiMsg ERROR_STATUS = new MApiMsg(-1L, "http status error");
    public static final MApiMsg ERROR_MALFORMED = new MApiMsg(-3L, "malformed content");

    private final byte[] rawData;
    private final boolean isCache;
    private final long runloop;

    public BasicMApiResponse(int statusCode, byte[] rawData, Object result, List<NameValuePair> headers,
                             Object error, boolean isCache, long runloop) {
        super(statusCode, result, headers, error);
        this.rawData = rawData;
        this.isCache = isCache;
        this.runloop = runloop;
    }

    @Override
    public boolean isCache() {
        return isCache;
    }

    @Override
    public byte[] rawData() {
        return rawData;
    }

    /** The error as a message when it is one, else null. */
    @Override
    public MApiMsg message() {
        Object e = error();
        return e instanceof MApiMsg ? (MApiMsg) e : null;
    }

    @Override
    public long runloop() {
        return runloop;
    }
}
