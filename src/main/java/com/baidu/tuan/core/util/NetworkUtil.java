package com.baidu.tuan.core.util;

import java.net.InetAddress;

/** Url and address helpers. */
public class NetworkUtil {

    public static boolean isHttps(String url) {
        return url != null && url.regionMatches(true, 0, "https:", 0, 6);
    }

    /** The address of a host, or "" when it cannot be resolved. */
    public static String getIPByHost(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
