package com.baidu.tuan.core.dataservice;

/**
 * Which http stack the data services use (the okhttp-style stack unless switched off), and the
 * experiment ids of the net library and of brotli that are reported with requests.
 */
public class HttpServiceConfig {
    private static final HttpServiceConfig INSTANCE = new HttpServiceConfig();

    private final boolean useOkHttp = true;
    private final String netLibSid = "";
    private final String brotliSid = "";

    public static HttpServiceConfig getInstance() {
        return INSTANCE;
    }

    public boolean useOkHttp() {
        return useOkHttp;
    }

    public String getNetLibSid() {
        return netLibSid;
    }

    public String getBrotliSid() {
        return brotliSid;
    }
}
