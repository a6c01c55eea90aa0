// Stand-in for com.baidu.swan.pms.network.PMSHttpClient (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.network;

public class PMSHttpClient {
    public static class PMSHttpClientCallback {
    }

    /** GET request of the package service; this host has no package server, so nothing is sent. */
    public static void a(String url, java.util.Map<String, String> headers, java.util.Map<String, String> querys,
                         PMSHttpClientCallback callback) {
    }

    /** POST request of the package service; this host has no package server, so nothing is sent. */
    public static void b(String url, java.util.Map<String, String> headers, java.util.Map<String, String> querys,
                         org.json.JSONObject body, PMSHttpClientCallback callback) {
    }
}
